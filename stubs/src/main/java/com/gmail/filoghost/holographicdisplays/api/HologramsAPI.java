package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the HolographicDisplays API's entry point: keeps the holograms each plug-in
 * makes.
 */
public class HologramsAPI {

    private static final List<Hologram> holograms = new ArrayList<>();

    public static Hologram createHologram(JavaPlugin plugin, Location location) {
        Hologram hologram = new Hologram(plugin, location);
        holograms.add(hologram);
        return hologram;
    }

    /**
     * A deleted hologram is still returned here; HolographicDisplays drops it on delete.
     */
    public static Collection<Hologram> getHolograms(JavaPlugin plugin) {
        List<Hologram> owned = new ArrayList<>();
        for (Hologram hologram : holograms) {
            if (hologram.plugin == plugin) {
                owned.add(hologram);
            }
        }
        return owned;
    }
}
