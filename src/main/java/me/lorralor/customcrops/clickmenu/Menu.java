/*
 * Builds the shared navigation buttons for the paged menus and lays them out in the bottom row,
 * slots 45 to 53, of a 54-slot inventory. Each button comes from a config section read by
 * ItemCreator and is named from langFile. Every call builds new ItemStacks, and the menus rebuild
 * them again when matching clicks.
 */
package me.lorralor.customcrops.clickmenu;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.utils.ColorFormat;
import me.lorralor.customcrops.utils.ItemCreator;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Menu {
	
	private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);
	
	public static ItemStack exit() {
		ItemStack i = ItemCreator.create(plugin.getConfig().getConfigurationSection("exit"));
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(ColorFormat.format(plugin.langFile.getString("menu-exit")));
		i.setItemMeta(im);
		return i;
	}
	
	public static ItemStack next() {
		ItemStack i = ItemCreator.create(plugin.getConfig().getConfigurationSection("next"));
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(ColorFormat.format(plugin.langFile.getString("menu-next")));
		i.setItemMeta(im);
		return i;
	}
	
	public static ItemStack previous() {
		ItemStack i = ItemCreator.create(plugin.getConfig().getConfigurationSection("previous"));
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(ColorFormat.format(plugin.langFile.getString("menu-previous")));
		i.setItemMeta(im);
		return i;
	}
	
	public static ItemStack filling() {
		ItemStack i = ItemCreator.create(plugin.getConfig().getConfigurationSection("filling"));
		ItemMeta im = i.getItemMeta();
		// A single space gives the filler no visible name.
		im.setDisplayName(" ");
		i.setItemMeta(im);
		return i;
	}
			
	/**
	 * At most one branch applies. Exit is always at 49, previous at 48 on any page after the
	 * first, and next at 50 when more pages follow. With 3 pages, page 1 shows next, page 2 shows
	 * both, and page 3 shows previous. A totalPages of 0, or a pageNumber above totalPages,
	 * matches no branch and leaves the row empty.
	 */
	public static void set(Inventory inv, int pageNumber, int totalPages) {
				
		
		if(pageNumber > 1 && totalPages == pageNumber) {		//last page
			inv.setItem(45, filling());
			inv.setItem(46, filling());
			inv.setItem(47, filling());
			inv.setItem(48, previous());
			inv.setItem(49, exit());
			inv.setItem(50, filling());
			inv.setItem(51, filling());
			inv.setItem(52, filling());
			inv.setItem(53, filling());
		}
		
		if(pageNumber == 1 && totalPages > 1) {			//first page & more pages
			inv.setItem(45, filling());
			inv.setItem(46, filling());
			inv.setItem(47, filling());
			inv.setItem(48, filling());
			inv.setItem(49, exit());
			inv.setItem(50, next());
			inv.setItem(51, filling());
			inv.setItem(52, filling());
			inv.setItem(53, filling());
		}
		
		// Covers page 1 of 1; pageNumber is not checked here.
		if(totalPages == 1) {							//only one page
			inv.setItem(45, filling());
			inv.setItem(46, filling());
			inv.setItem(47, filling());
			inv.setItem(48, filling());
			inv.setItem(49, exit());
			inv.setItem(50, filling());
			inv.setItem(51, filling());
			inv.setItem(52, filling());
			inv.setItem(53, filling());
		}
		
		if(pageNumber > 1 && totalPages > pageNumber) {		//other pages
			inv.setItem(45, filling());
			inv.setItem(46, filling());
			inv.setItem(47, filling());
			inv.setItem(48, previous());
			inv.setItem(49, exit());
			inv.setItem(50, next());
			inv.setItem(51, filling());
			inv.setItem(52, filling());
			inv.setItem(53, filling());
		}
	}
}
