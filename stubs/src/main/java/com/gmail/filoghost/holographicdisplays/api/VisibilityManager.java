package com.gmail.filoghost.holographicdisplays.api;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Stand-in for a HolographicDisplays VisibilityManager: who sees the hologram.
 */
public class VisibilityManager {

    private boolean visibleByDefault = true;
    private final Set<Player> viewers = new HashSet<>();

    public void setVisibleByDefault(boolean visibleByDefault) {
        this.visibleByDefault = visibleByDefault;
    }

    public void showTo(Player player) {
        viewers.add(player);
    }

    public boolean isVisibleTo(Player player) {
        return visibleByDefault || viewers.contains(player);
    }
}
