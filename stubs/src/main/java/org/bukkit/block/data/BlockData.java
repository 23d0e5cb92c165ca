package org.bukkit.block.data;

/**
 * Stand-in for Bukkit's BlockData: the block's data as the server writes it.
 */
public class BlockData {

    private final String data;

    public BlockData(String data) {
        this.data = data;
    }

    public String getAsString() {
        return data;
    }
}
