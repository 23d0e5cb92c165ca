package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a Bukkit World: its blocks are made on first use as air, and the items dropped
 * and particles spawned in it are kept in order.
 */
public class World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    public final List<ItemStack> droppedItems = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }

    /**
     * Drops a copy, as the server makes an item entity of its own.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        droppedItems.add(new ItemStack(item));
    }

    /**
     * Only the particle is kept, once per count; the location and offsets are ignored.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        for (int i = 0; i < count; i++) {
            particles.add(particle);
        }
    }
}
