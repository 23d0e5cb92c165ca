package org.bukkit;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Minecraft server running Bukkit: one world, the players online, the plug-ins
 * with their commands, events and scheduled tasks, the recipe list and the log. It runs in
 * memory; a test or the console (org.bukkit.craftbukkit.Main) plays the players.
 */
public class Server {

    /**
     * Set when the server runs from the command line: the log and what players receive are
     * printed.
     */
    public boolean console;
    public final List<String> log = new ArrayList<>();
    public final List<Recipe> recipes = new ArrayList<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final World world = new World("world");
    private final List<Player> players = new ArrayList<>();

    public Server() {
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                StringWriter line = new StringWriter().append("[").append(record.getLevel().toString()).append("] ").append(record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(new PrintWriter(line.append(": ")));
                }
                log.add(line.toString());
                if (console) {
                    System.out.println(line);
                }
            }

            @Override
            public void flush() {
                System.out.flush();
            }

            @Override
            public void close() {
                flush();
            }
        });
        logger.setLevel(Level.ALL);
        Bukkit.setServer(this);
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * Gives a copy that later joins don't change, while Bukkit gives an unmodifiable live view of
     * the players online.
     */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    public Player addPlayer(String name, boolean op) {
        Player player = new Player(name, op, new Location(world, 0.5, 64, 0.5));
        players.add(player);
        logger.info(name + " joined the game");
        return player;
    }

    /**
     * The owner and size are taken without checks here, and the owner is not kept. Bukkit keeps
     * the owner as the inventory's holder and refuses a size that is not a multiple of nine up to
     * 54.
     */
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(InventoryType.CHEST, size, title);
    }

    public PlayerProfile createPlayerProfile(UUID uniqueId) {
        return new PlayerProfile(uniqueId);
    }

    /**
     * A recipe whose key is taken already is refused, as on the server.
     */
    public boolean addRecipe(Recipe recipe) {
        // Both recipes are cast to ShapedRecipe, so any other kind of recipe throws
        // ClassCastException here, while Bukkit accepts every Recipe.
        for (Recipe added : recipes) {
            if (((ShapedRecipe) added).getKey().equals(((ShapedRecipe) recipe).getKey())) {
                throw new IllegalStateException("Duplicate recipe ignored with ID " + ((ShapedRecipe) recipe).getKey());
            }
        }
        return recipes.add(recipe);
    }

    public void resetRecipes() {
        recipes.clear();
    }

    public void addCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Runs a command line, typed without its '/'.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable ex) {
            logger.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "' in " + command.getPlugin().getName(), ex);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /**
     * The completions of a partly typed command line, typed without its '/'.
     */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        return command == null ? new ArrayList<>() : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /**
     * A left click on a slot of the inventory the player has open.
     */
    public InventoryClickEvent click(Player player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), ClickType.LEFT,
                player.getOpenInventory().getTopInventory().getItem(slot));
        pluginManager.callEvent(event);
        return event;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /**
     * Only disables the plug-ins; the players stay online and nothing is saved, unlike a real
     * server shutdown.
     */
    public void shutdown() {
        pluginManager.disablePlugins();
    }
}
