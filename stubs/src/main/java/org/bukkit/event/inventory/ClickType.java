package org.bukkit.event.inventory;

/**
 * Stand-in for Bukkit's ClickType.
 */
public enum ClickType {
    LEFT,
    NUMBER_KEY,
    /**
     * Bukkit has many more.
     */
    DROP;

    public boolean isKeyboardClick() {
        return this == NUMBER_KEY || this == DROP;
    }
}
