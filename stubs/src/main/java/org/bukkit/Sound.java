package org.bukkit;

/**
 * Stand-in for Bukkit's Sound: the sounds the plug-in plays.
 */
public enum Sound {
    BLOCK_CROP_BREAK,
    BLOCK_LEVER_CLICK,
    BLOCK_SAND_BREAK,
    BLOCK_STONE_BREAK,
    ENTITY_ENDERMAN_TELEPORT,
    ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_HORSE_EAT,
    ENTITY_ITEM_BREAK,
    ENTITY_PLAYER_BURP
}
