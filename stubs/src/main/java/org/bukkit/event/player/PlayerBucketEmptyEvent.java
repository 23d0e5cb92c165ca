package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's PlayerBucketEmptyEvent: a bucket emptied against a face of a block.
 */
public class PlayerBucketEmptyEvent extends Event {

    private final Player player;
    private final Block blockClicked;
    private final BlockFace blockFace;

    /**
     * Bukkit's event also gives the target block, bucket and resulting item.
     */
    public PlayerBucketEmptyEvent(Player player, Block blockClicked, BlockFace blockFace) {
        this.player = player;
        this.blockClicked = blockClicked;
        this.blockFace = blockFace;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlockClicked() {
        return blockClicked;
    }

    public BlockFace getBlockFace() {
        return blockFace;
    }
}
