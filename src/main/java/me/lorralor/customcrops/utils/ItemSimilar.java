package me.lorralor.customcrops.utils;

import org.bukkit.inventory.ItemStack;

public class ItemSimilar {

	/**
	 * Same item apart from the amount; false when either is missing.
	 */
	public static boolean isSimilar(ItemStack a, ItemStack b) {
		// A null receiver would throw on isSimilar, so both sides are guarded here.
		if (a == null || b == null) {
			return false;
		}
		return a.isSimilar(b);
	}
	
}
