/*
 * Finds handlers only among the listener class's own declared methods, unlike Bukkit, which also
 * takes the class's inherited public methods, so a handler inherited from a superclass is never
 * called here.
 */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

/**
 * Stand-in for Bukkit's PluginManager: loads plug-ins through their plugin.yml, enables them
 * (soft dependencies first) and disables them, and passes events to their listeners.
 */
public class PluginManager {

    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Loads a plug-in from its jar, or from a folder of its classes, in a class loader of its
     * own.
     */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URL url = file.toURI().toURL();
        PluginDescriptionFile description;
        try (URLClassLoader probe = new URLClassLoader(new URL[] {url}, null);
             InputStream pluginYml = probe.getResourceAsStream("plugin.yml")) {
            if (pluginYml == null) {
                throw new IllegalArgumentException(file + " holds no plugin.yml");
            }
            YamlConfiguration yml = new YamlConfiguration();
            yml.loadFromString(new String(pluginYml.readAllBytes(), StandardCharsets.UTF_8));
            description = new PluginDescriptionFile(yml);
        }
        PluginClassLoader loader = new PluginClassLoader(url, getClass().getClassLoader(), description);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        addPlugin(plugin);
        return plugin;
    }

    /**
     * Registers the plug-in's commands as soon as it is added, whereas on the server they are
     * registered when it is enabled.
     */
    public void addPlugin(JavaPlugin plugin) {
        plugins.add(plugin);
        for (Map.Entry<String, String> command : plugin.getDescription().getCommands().entrySet()) {
            server.addCommand(new PluginCommand(command.getKey(), command.getValue(), plugin));
        }
    }

    public JavaPlugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * A plug-in is enabled after those of its soft dependencies that are loaded.
     */
    public void enablePlugins() {
        List<JavaPlugin> pending = new ArrayList<>(plugins);
        while (!pending.isEmpty()) {
            JavaPlugin next = pending.get(0);
            for (JavaPlugin plugin : pending) {
                if (plugin.getDescription().getSoftDepend().stream().noneMatch(name -> pending.contains(getPlugin(name)))) {
                    next = plugin;
                    break;
                }
            }
            pending.remove(next);
            enablePlugin(next);
        }
    }

    public void enablePlugin(JavaPlugin plugin) {
        try {
            plugin.setEnabled(true);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), ex);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        try {
            plugin.setEnabled(false);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), ex);
        }
        server.getScheduler().cancelTasks(plugin);
        listeners.removeIf(listener -> listener.plugin == plugin);
    }

    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            disablePlugin(plugins.get(i));
        }
    }

    /**
     * Registers listeners for a plug-in whether or not it is enabled, unlike Bukkit, which throws
     * IllegalPluginAccessException for a disabled plug-in.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                listeners.add(new RegisteredListener(plugin, listener, method));
            }
        }
    }

    /**
     * Runs each handler of the event in the order registered; one that throws is logged and the
     * others go on, as on the server.
     */
    public void callEvent(Event event) {
        for (RegisteredListener registered : new ArrayList<>(listeners)) {
            if (!registered.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                registered.method.invoke(registered.listener, event);
            } catch (InvocationTargetException ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + registered.plugin.getName(), ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    private static class RegisteredListener {

        final JavaPlugin plugin;
        final Listener listener;
        final Method method;

        RegisteredListener(JavaPlugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }
}
