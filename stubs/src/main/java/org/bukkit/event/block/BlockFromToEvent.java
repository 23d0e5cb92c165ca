package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's BlockFromToEvent: a liquid flowing from one block into another.
 */
public class BlockFromToEvent extends Event {

    private final Block toBlock;

    public BlockFromToEvent(Block block, Block toBlock) {
        // The source block is dropped; Bukkit keeps it for getBlock.
        this.toBlock = toBlock;
    }

    public Block getToBlock() {
        return toBlock;
    }
}
