/*
 * Keeps three counters per player in a section named after the player in plugin.playerData:
 * playTime, plantedCrops and harvestedCrops. Every getter, setter and adder first calls
 * checkSection, which makes sure the section and all three keys exist. It then reads or writes one
 * key and saves the whole file. A single call therefore saves the file at least twice.
 */
package me.lorralor.customcrops.playermanager;

import me.lorralor.customcrops.CustomCrops;

import org.bukkit.configuration.ConfigurationSection;

public class PlayerData {

	public static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);
	
	/**
	 * When the section is missing, it is created and saved, then fetched again because the local
	 * was null. Any absent key is then set to 0, so later getInt calls find a stored value.
	 * Sections are keyed by name, so a different name gets a separate section.
	 */
	public static void checkSection(String playerName) {
		ConfigurationSection section = plugin.playerData.getConfigurationSection(playerName);
		if (section == null) {
			plugin.playerData.createSection(playerName);
			plugin.playerData.save();
			section = plugin.playerData.getConfigurationSection(playerName);
		}
		if (section.get("playTime") == null) {
			section.set("playTime", 0);
		}
		if (section.get("plantedCrops") == null) {
			section.set("plantedCrops", 0);
		}
		if (section.get("harvestedCrops") == null) {
			section.set("harvestedCrops", 0);
		}
		plugin.playerData.save();
	}
	
	/**
	 * Each setter checks and saves on its own, so one reset saves the file at least six times.
	 */
	public static void reset(String playerName) {
		setOnlineMinute(playerName, 0);
		setPlantedCrops(playerName, 0);
		setHarvestedCrops(playerName, 0);
	}
	
	public static void setOnlineMinute(String playerName, int min) {
		checkSection(playerName);
		ConfigurationSection section = plugin.playerData.getConfigurationSection(playerName);
		section.set("playTime", min);
		plugin.playerData.save();
	}
	
	public static void setPlantedCrops(String playerName, int numberOfCrops) {
		checkSection(playerName);
		ConfigurationSection section = plugin.playerData.getConfigurationSection(playerName);
		section.set("plantedCrops", numberOfCrops);
		plugin.playerData.save();
	}
	
	public static void setHarvestedCrops(String playerName, int numberOfCrops) {
		checkSection(playerName);
		ConfigurationSection section = plugin.playerData.getConfigurationSection(playerName);
		section.set("harvestedCrops", numberOfCrops);
		plugin.playerData.save();
	}
	
	/**
	 * Adds to the stored value with plain int arithmetic, so a negative min lowers it and a large
	 * sum wraps past Integer.MAX_VALUE. For example, 30 stored plus 5 gives 35.
	 */
	public static void addOnlineMinute(String playerName, int min) {
		checkSection(playerName);
		ConfigurationSection section = plugin.playerData.getConfigurationSection(playerName);
		int onlineTime = section.getInt("playTime");
		section.set("playTime", onlineTime + min);
		plugin.playerData.save();
	}
	
	public static void addPlantedCrops(String playerName, int numberOfCrops) {
		checkSection(playerName);
		ConfigurationSection section = plugin.playerData.getConfigurationSection(playerName);
		int plantedCrops = section.getInt("plantedCrops");
		section.set("plantedCrops", plantedCrops + numberOfCrops);
		plugin.playerData.save();
	}
	
	public static void addHarvestedCrops(String playerName, int numberOfCrops) {
		checkSection(playerName);
		ConfigurationSection section = plugin.playerData.getConfigurationSection(playerName);
		int harvestedCrops = section.getInt("harvestedCrops");
		section.set("harvestedCrops", harvestedCrops + numberOfCrops);
		plugin.playerData.save();
	}
	

	/**
	 * Returns 0 for a player with no section yet, because checkSection stores 0 before the read.
	 */
	public static int getOnlineMinute(String playerName) {
		checkSection(playerName);
		ConfigurationSection section = plugin.playerData.getConfigurationSection(playerName);
		return(section.getInt("playTime"));
	}
	
	public static int getPlantedCrops(String playerName) {
		checkSection(playerName);
		ConfigurationSection section = plugin.playerData.getConfigurationSection(playerName);
		return(section.getInt("plantedCrops"));
	}
	
	public static int getHarvestedCrops(String playerName) {
		checkSection(playerName);
		ConfigurationSection section = plugin.playerData.getConfigurationSection(playerName);
		return(section.getInt("harvestedCrops"));
	}
}
