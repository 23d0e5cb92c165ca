/*
 * Reads name, version and main with no check, unlike Bukkit, which rejects a plugin.yml that lacks
 * any of them.
 */
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says of it.
 */
public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final List<String> softDepend;
    private final Map<String, String> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.softDepend = List.of();
    }

    public PluginDescriptionFile(YamlConfiguration pluginYml) {
        this.name = pluginYml.getString("name");
        this.version = pluginYml.getString("version");
        this.main = pluginYml.getString("main");
        this.softDepend = pluginYml.getStringList("softdepend");
        ConfigurationSection section = pluginYml.getConfigurationSection("commands");
        if (section != null) {
            for (String command : section.getKeys(false)) {
                String usage = section.getString(command + ".usage");
                commands.put(command, usage == null ? "/<command>" : usage);
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    /**
     * Each declared command with its usage text, "/<command>" where it gives none, as on the server.
     */
    public Map<String, String> getCommands() {
        return commands;
    }
}
