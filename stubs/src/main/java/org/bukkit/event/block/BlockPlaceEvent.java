package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Stand-in for Bukkit's BlockPlaceEvent: fired once the block is placed.
 */
public class BlockPlaceEvent extends Event {

    private final Block block;
    private final Player player;
    private final EquipmentSlot hand;

    /**
     * Lacks Bukkit's block-against, item-in-hand and can-build values.
     */
    public BlockPlaceEvent(Block block, Player player, EquipmentSlot hand) {
        this.block = block;
        this.player = player;
        this.hand = hand;
    }

    public Block getBlock() {
        return block;
    }

    public Player getPlayer() {
        return player;
    }

    public EquipmentSlot getHand() {
        return hand;
    }
}
