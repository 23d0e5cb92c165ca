package me.lorralor.customcrops;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.gmail.filoghost.holographicdisplays.HolographicDisplays;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.io.FileUtils;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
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
        FileUtils.deleteDirectory(new File("plugins"));
        start(false);
    }

    @AfterEach
    void stopServer() {
        server.shutdown();
    }

    /**
     * A new server, which keeps the plugins folder but not the world.
     */
    protected void start(boolean holograms) throws Exception {
        server = new Server();
        if (holograms) {
            server.getPluginManager().addPlugin(new HolographicDisplays());
        }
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
        return plugin.getClass().getField(name).get(plugin);
    }

    protected YamlConfiguration plantedCrops() throws Exception {
        return (YamlConfiguration) field("growingCropData");
    }

    protected static void write(String path, String text) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
    }
}
