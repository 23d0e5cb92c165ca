package org.bukkit.event;

/**
 * Stand-in for Bukkit's Listener.
 */
public interface Listener {
}
