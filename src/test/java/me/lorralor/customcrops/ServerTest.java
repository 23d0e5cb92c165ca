package me.lorralor.customcrops;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.gmail.filoghost.holographicdisplays.HolographicDisplays;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.io.FileUtils;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server in a fresh plugins folder with the plug-in loaded from its classes
 * folder, as a server loads it from its jar, and the op Steve online.
 */
public abstract class ServerTest {

    protected Server server;
    protected JavaPlugin plugin;
    protected Player steve;

    @BeforeEach
    void startServer() throws Exception {
        // Each test starts with no plugins folder, so the plug-in writes its default files again;
        // start() alone keeps the folder for tests that edit files and then restart.
        FileUtils.deleteDirectory(new File("plugins"));
        start(false);
    }

    @AfterEach
    void stopServer() {
        // This disables the plug-ins, as a test that restarts also does before calling start().
        server.shutdown();
    }

    /**
     * A new server, which keeps the plugins folder but not the world.
     */
    protected void start(boolean holograms) throws Exception {
        server = new Server();
        if (holograms) {
            // It is added before loading and enabling, so HolographicDisplays is already present
            // when the plug-in enables.
            server.getPluginManager().addPlugin(new HolographicDisplays());
        }
        // With no basedir property the path is resolved against the working directory.
        plugin = server.getPluginManager().loadPlugin(new File(System.getProperty("basedir"), "target/classes"));
        server.getPluginManager().enablePlugins();
        steve = server.addPlayer("Steve", true);
    }

    protected void run(String commandLine) {
        server.dispatchCommand(steve, commandLine);
    }

    protected static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * A public field of the plug-in, such as its data files.
     */
    protected Object field(String name) throws Exception {
        // getField finds public fields only, inherited ones included; any other name throws
        // NoSuchFieldException.
        return plugin.getClass().getField(name).get(plugin);
    }

    protected YamlConfiguration plantedCrops() throws Exception {
        return (YamlConfiguration) field("growingCropData");
    }

    protected World world() {
        return server.getWorld("world");
    }

    static ItemStack item(Material material, int amount, String name, String lore) {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(color(name));
        meta.setLore(List.of(color(lore)));
        item.setItemMeta(meta);
        return item;
    }

    static ItemStack seed(String crop, String colour, int amount) {
        // For example, seed("Grape", "&5", 1) is one head named "&5Grape Seed" with the & codes
        // translated.
        return item(Material.PLAYER_HEAD, amount, colour + crop + " Seed", "&7Plant it on farmland.");
    }

    static ItemStack berry(String crop, String colour, int amount) {
        return item(Material.SWEET_BERRIES, amount, colour + crop, "&7Freshly picked.");
    }

    protected Event call(Event event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * Places the seed held by the player on farmland at x, as the server does: the head is set,
     * then the event fires, and a cancelled placing is undone.
     */
    protected BlockPlaceEvent plant(int x, int moisture, int light, ItemStack seed) {
        // The farmland is at y 63 and the crop one block above it, both at z 0.
        Block soil = world().getBlockAt(x, 63, 0);
        soil.setType(Material.FARMLAND);
        soil.moisture = moisture;
        soil.lightLevel = light;
        Block crop = world().getBlockAt(x, 64, 0);
        steve.setItemInHand(seed);
        // The head is set before the event fires, so listeners see the placed block.
        crop.setType(Material.PLAYER_HEAD);
        BlockPlaceEvent event = (BlockPlaceEvent) call(new BlockPlaceEvent(crop, steve, EquipmentSlot.HAND));
        if (event.isCancelled()) {
            crop.setType(Material.AIR);
        }
        return event;
    }

    protected static void write(String path, String text) throws Exception {
        File file = new File(path);
        // A path without a folder has no parent, and this call then throws.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
    }
}
