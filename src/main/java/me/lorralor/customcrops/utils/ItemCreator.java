package me.lorralor.customcrops.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCreator {

	/**
	 * Builds an item from the keys material, amount, name and lore of a section; name and lore are
	 * colour formatted, and an unknown material makes the ItemStack constructor throw.
	 */
	public static ItemStack create(ConfigurationSection section) {
		// A missing amount key reads as 0.
		ItemStack item = new ItemStack(Material.getMaterial(section.getString("material")), section.getInt("amount"));
		ItemMeta meta = item.getItemMeta();
		// The name is set only when present. Otherwise the material's own name shows.
		if (section.getString("name") != null) {
			meta.setDisplayName(ColorFormat.format(section.getString("name")));
		}
		// A missing lore key gives an empty list, so the item always gets lore set, possibly an
		// empty one.
		List<String> lore = new ArrayList<String>();
		for (String line : section.getStringList("lore")) {
			lore.add(ColorFormat.format(line));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
}
