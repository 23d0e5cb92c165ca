package com.gmail.filoghost.holographicdisplays;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the HolographicDisplays plug-in: present on a server under that name, so that
 * other plug-ins find it; its API is in the api package.
 */
public class HolographicDisplays extends JavaPlugin {

    public HolographicDisplays() {
        super(new PluginDescriptionFile("HolographicDisplays", "2.4.9", HolographicDisplays.class.getName()));
    }
}
