package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.profile.PlayerProfile;

/**
 * Stand-in for Bukkit's BlockState: a snapshot of a block that update() writes back.
 */
public class BlockState {

    protected final Block block;
    private final Material type;
    protected PlayerProfile profile;

    BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.profile = block.profile;
    }

    /**
     * Always true; Bukkit gives false if the block's type has changed.
     */
    public boolean update() {
        block.setType(type);
        block.profile = profile;
        return true;
    }
}
