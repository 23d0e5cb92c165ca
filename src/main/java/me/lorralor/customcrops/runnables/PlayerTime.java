package me.lorralor.customcrops.runnables;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.playermanager.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerTime {

	/**
	 * Resolved when this class is first loaded, so it must not be touched before CustomCrops is
	 * loaded.
	 */
	public static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);
	
	/**
	 * Every 1200 ticks, one minute, each online player's play time grows by one minute.
	 */
	public static void playerTimeRunnable() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				// Credit goes to whoever is online when the task runs, however long they have been
				// on.
				for (Player p : Bukkit.getOnlinePlayers()) {
					PlayerData.addOnlineMinute(p.getName(), 1);
				}
			}
		}, 1200, 1200);
	}

}
