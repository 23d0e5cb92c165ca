package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Stand-in for Bukkit's BlockDispenseEvent; for a dispensed bucket the server gives the target
 * block's coordinates as the velocity.
 */
public class BlockDispenseEvent extends Event {

    private final Block block;
    private final ItemStack item;
    private final Vector velocity;

    public BlockDispenseEvent(Block block, ItemStack item, Vector velocity) {
        this.block = block;
        this.item = item;
        this.velocity = velocity;
    }

    public Block getBlock() {
        return block;
    }

    public ItemStack getItem() {
        return item;
    }

    public Vector getVelocity() {
        return velocity;
    }
}
