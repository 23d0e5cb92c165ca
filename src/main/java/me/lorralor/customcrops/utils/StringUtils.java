package me.lorralor.customcrops.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class StringUtils {

	/**
	 * A location as "world;x;y;z", which is used as a YAML key and so holds no '.': block
	 * coordinates, or with exact the coordinates themselves, ',' standing for the decimal point;
	 * center gives the middle of the block instead. worldName, when given, stands for the
	 * location's world.
	 */
	public static String toLocString(Location loc, boolean exact, boolean center, String worldName) {
		String world = worldName != null ? worldName : loc.getWorld().getName();
		if (center) {
			return toLocString(loc.getBlock().getLocation().add(0.5, 0.5, 0.5), true, false, world);
		}
		if (exact) {
			return (world + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ()).replace('.', ',');
		}
		return world + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ();
	}
	
	/**
	 * The location that toLocString wrote; without exact it is the corner of its block.
	 */
	public static Location fromLocString(String locString, boolean exact) {
		String[] parts = locString.split(";");
		World world = Bukkit.getWorld(parts[0]);
		Location loc = new Location(world, Double.parseDouble(parts[1].replace(',', '.')),
				Double.parseDouble(parts[2].replace(',', '.')), Double.parseDouble(parts[3].replace(',', '.')));
		if (exact) {
			return loc;
		}
		return loc.getBlock().getLocation();
	}
	
}
