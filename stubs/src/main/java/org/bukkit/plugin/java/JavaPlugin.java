/*
 * Puts the data folder under plugins in the working directory, unlike Bukkit, which puts it in the
 * folder that holds the plug-in's jar.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin. A plug-in made by its PluginClassLoader knows its
 * description and its data folder, plugins/&lt;name&gt;, from its constructor on.
 */
public abstract class JavaPlugin {

    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final PluginClassLoader classLoader;
    private YamlConfiguration config;
    private boolean enabled;

    public JavaPlugin() {
        if (!(getClass().getClassLoader() instanceof PluginClassLoader)) {
            throw new IllegalStateException("JavaPlugin requires " + PluginClassLoader.class.getName());
        }
        this.classLoader = (PluginClassLoader) getClass().getClassLoader();
        // A second plug-in built in the same loader replaces the first here, unlike Bukkit, which
        // throws because the plug-in is already initialized.
        this.classLoader.plugin = this;
        this.description = classLoader.description;
        this.dataFolder = new File("plugins", description.getName());
    }

    /**
     * For a plug-in of the server's own, which has no jar.
     */
    protected JavaPlugin(PluginDescriptionFile description) {
        this.classLoader = null;
        this.description = description;
        this.dataFolder = new File("plugins", description.getName());
    }

    /**
     * The plug-in that the class's own loader made.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        if (!(clazz.getClassLoader() instanceof PluginClassLoader)) {
            throw new IllegalArgumentException(clazz + " is not provided by " + PluginClassLoader.class);
        }
        // Gives null before the plug-in has been constructed, unlike Bukkit, which throws
        // IllegalStateException in that case.
        return clazz.cast(((PluginClassLoader) clazz.getClassLoader()).plugin);
    }

    public String getName() {
        return description.getName();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * A file of the plug-in's own jar, or null.
     */
    public InputStream getResource(String filename) {
        URL url = classLoader == null ? null : classLoader.findResource(filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException ex) {
            return null;
        }
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Reads config.yml of the data folder, with the jar's config.yml as its defaults.
     */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        try (InputStream defaults = getResource("config.yml")) {
            if (defaults != null) {
                YamlConfiguration defaultConfig = new YamlConfiguration();
                defaultConfig.loadFromString(new String(defaults.readAllBytes(), StandardCharsets.UTF_8));
                config.setDefaults(defaultConfig);
            }
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try {
                FileUtils.copyInputStreamToFile(getResource("config.yml"), file);
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
