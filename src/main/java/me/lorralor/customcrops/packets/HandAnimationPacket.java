package me.lorralor.customcrops.packets;

import org.bukkit.entity.Player;

/**
 * Static use only. The swing goes through the Player API.
 */
public class HandAnimationPacket {

    /**
     * Swings the player's main hand, which the server shows to the players around.
     */
    public static void animateHand(Player p) {
        p.swingMainHand();
    }

}
