package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's BlockBreakEvent.
 */
public class BlockBreakEvent extends Event {

    private final Block block;
    private final Player player;

    /**
     * No experience or drop-items setting, unlike Bukkit's event.
     */
    public BlockBreakEvent(Block block, Player player) {
        this.block = block;
        this.player = player;
    }

    public Block getBlock() {
        return block;
    }

    public Player getPlayer() {
        return player;
    }
}
