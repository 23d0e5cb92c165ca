package org.bukkit.block;

import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.profile.PlayerProfile;

/**
 * Stand-in for a Bukkit Block: its type, farmland moisture, light level and, for a player head,
 * the profile it wears.
 */
public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    public int moisture;
    public int lightLevel = 15;
    PlayerProfile profile;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        if (type != this.type) {
            profile = null;
        }
        this.type = type;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    public BlockData getBlockData() {
        String data = "minecraft:" + type.name().toLowerCase(Locale.ROOT);
        // Only farmland gets a state in this string; Bukkit's string lists every property of the
        // block, such as a crop's age.
        return new BlockData(type == Material.FARMLAND ? data + "[moisture=" + moisture + "]" : data);
    }

    public BlockState getState() {
        return type == Material.PLAYER_HEAD ? new Skull(this) : new BlockState(this);
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
    }
}
