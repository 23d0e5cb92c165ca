package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command.
 */
public class Command {

    private final String name;

    /**
     * Bukkit's Command is abstract; this one is not.
     */
    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
