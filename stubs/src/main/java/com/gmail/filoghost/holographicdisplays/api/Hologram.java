package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a HolographicDisplays hologram: its lines, location, viewers and deletion.
 */
public class Hologram {

    final JavaPlugin plugin;
    private Location location;
    private final List<String> lines = new ArrayList<>();
    private final VisibilityManager visibilityManager = new VisibilityManager();
    private boolean deleted;

    Hologram(JavaPlugin plugin, Location location) {
        this.plugin = plugin;
        this.location = location.clone();
    }

    /**
     * Returns nothing here, while HolographicDisplays returns the new TextLine.
     */
    public void appendTextLine(String text) {
        if (deleted) {
            throw new IllegalStateException("Hologram already deleted");
        }
        lines.add(text);
    }

    public void clearLines() {
        lines.clear();
    }

    public int size() {
        return lines.size();
    }

    /**
     * Gives the line's text here; HolographicDisplays gives a HologramLine object.
     */
    public String getLine(int index) {
        return lines.get(index);
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public VisibilityManager getVisibilityManager() {
        return visibilityManager;
    }

    public void delete() {
        deleted = true;
        lines.clear();
    }

    public boolean isDeleted() {
        return deleted;
    }
}
