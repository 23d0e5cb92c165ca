package org.bukkit;

/**
 * Stand-in for Bukkit's Material: the materials the plug-in's code and its shipped files name,
 * and the blocks a world is made of.
 */
public enum Material {
    AIR,
    ANVIL,
    ARROW,
    BARRIER,
    BONE_MEAL,
    BOWL,
    BREAD,
    CHEST,
    FARMLAND,
    FERN,
    GLASS_BOTTLE,
    GRASS,
    GRAY_STAINED_GLASS_PANE,
    HONEY_BOTTLE,
    LARGE_FERN,
    LAVA_BUCKET,
    LEGACY_SKULL,
    OAK_DOOR,
    PLAYER_HEAD,
    STONE,
    STRING,
    SUGAR,
    SWEET_BERRIES,
    TALL_GRASS,
    WATER_BUCKET,
    WHEAT,
    WHEAT_SEEDS,
    WHITE_WOOL,
    WOODEN_HOE,
    STONE_HOE,
    IRON_HOE,
    GOLDEN_HOE,
    DIAMOND_HOE,
    NETHERITE_HOE;

    /**
     * Blocks that do something of their own when right clicked.
     */
    public boolean isInteractable() {
        // Bukkit counts many more blocks as interactable.
        return this == ANVIL || this == CHEST || this == OAK_DOOR;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
