package org.bukkit.event.block;

/**
 * Stand-in for Bukkit's Action.
 */
public enum Action {
    /**
     * Bukkit also has left-click and physical actions.
     */
    RIGHT_CLICK_AIR,
    RIGHT_CLICK_BLOCK
}
