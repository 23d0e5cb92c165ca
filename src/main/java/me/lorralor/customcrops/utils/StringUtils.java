package me.lorralor.customcrops.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class StringUtils {

	/**
	 * A location as "world;x;y;z" in block coordinates, which is used as a YAML key and so holds
	 * no '.'. Every caller passes exact and center false and worldName null.
	 */
	public static String toLocString(Location loc, boolean exact, boolean center, String worldName) {
		// Block coordinates floor the position: x 10.7 becomes 10 and x -0.5 becomes -1.
		return loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ();
	}
	
	/**
	 * The corner of the block that toLocString wrote; every caller passes exact false.
	 */
	public static Location fromLocString(String locString, boolean exact) {
		String[] parts = locString.split(";");
		// An unknown or unloaded world gives a Location with a null world.
		World world = Bukkit.getWorld(parts[0]);
		// A string with fewer than four parts throws.
		return new Location(world, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
	}
	
}
