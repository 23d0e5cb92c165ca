package org.bukkit.block;

/**
 * Stand-in for Bukkit's BlockFace.
 */
public enum BlockFace {
    /**
     * Bukkit also has SELF and diagonal faces.
     */
    UP(0, 1, 0),
    DOWN(0, -1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    EAST(1, 0, 0),
    WEST(-1, 0, 0);

    final int modX;
    final int modY;
    final int modZ;

    BlockFace(int modX, int modY, int modZ) {
        this.modX = modX;
        this.modY = modY;
        this.modZ = modZ;
    }
}
