/*
 * Shows a paged chest menu of the loaded crops: 45 crop items fill slots 0 to 44, and Menu.set
 * lays out the navigation row in slots 45 to 53. A click on a crop opens a 9-slot view holding its
 * seed and harvest items. Clicks are matched by comparing the view title with language strings,
 * and the clicked item with items rebuilt for each comparison through ItemSimilar. The page count
 * and each player's current page are static, so they are shared across players.
 */
package me.lorralor.customcrops.clickmenu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.utils.ColorFormat;
import me.lorralor.customcrops.utils.ItemSimilar;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CropsMenu implements Listener {
	
	private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);
	
	/**
	 * The page count is shared by all players; the current page is kept for each player.
	 */
	private static int pageCount = 0;
	private static Map<UUID, Integer> currentPage = new HashMap<>();
	
	public static void openMain(Player p) {
		// Round up: 100 crops give 100 / 45 = 2 with remainder 10, so 3 pages. With 0 crops
		// pageCount stays 0, and Menu.set then fills no bottom row.
		pageCount = plugin.cropsCount / 45;
		if(plugin.cropsCount % 45 > 0) {pageCount++;}
		openPage(p, 1);
	}
	
	@EventHandler
	public void menuClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		// Any click in a crop's drops view is cancelled so its seed and harvest cannot be taken out.
		for(String cropName: CustomCrops.cropMap.keySet()) {
			Crop c = CustomCrops.cropMap.get(cropName);
			if(ColorFormat.format(plugin.langFile.getString("crops-menu-drops-title").replace("{crop}", c.cropName)).equalsIgnoreCase(e.getView().getTitle())) {
				e.setCancelled(true);
			}
		}
		// Clicks in any other inventory return here untouched. Every click inside the menu itself
		// is cancelled.
		if(!ColorFormat.format(plugin.langFile.getString("crops-menu-title")).equalsIgnoreCase(e.getView().getTitle())) return;
		e.setCancelled(true);
		
		// Any exception thrown while the click is handled is caught and ignored, so the click
		// stays cancelled and nothing more happens.
		try {
			
			// Buttons are rebuilt from config for each comparison, so a config change after a
			// reload alters what counts as a match.
			if(ItemSimilar.isSimilar(e.getCurrentItem(), Menu.exit())){
				p.playSound(p.getLocation(), Sound.BLOCK_LEVER_CLICK, 1, 0);
				p.closeInventory();
			}
			
			if(ItemSimilar.isSimilar(e.getCurrentItem(), Menu.next())){
				p.playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 0);
				p.closeInventory();
				// Steps from the page this player last opened.
				int nextPage = currentPage.get(p.getUniqueId()) + 1 ;
				openPage(p , nextPage);
			}
			if(ItemSimilar.isSimilar(e.getCurrentItem(), Menu.previous())){
				p.playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 0);
				p.closeInventory();
				int previousPage = currentPage.get(p.getUniqueId()) - 1 ;
				openPage(p , previousPage);
			}
			for(String cropName: CustomCrops.cropMap.keySet()) {
				Crop c = CustomCrops.cropMap.get(cropName);
				// Each crop's menu item is rebuilt and compared with the clicked item. Two crops
				// whose menu items compare as similar would both open.
				if(ItemSimilar.isSimilar(e.getCurrentItem(), createMenuItem(c))){
					p.playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 0);
					openDrops(c, p);
				}
			}
			
		} catch (Exception ex) {
		}
		
	}
	
	private static void openPage(Player p, int number) {
		Inventory inv = Bukkit.createInventory(null, 54, ColorFormat.format(plugin.langFile.getString("crops-menu-title")));
		// Recorded before the inventory opens so that the next and previous clicks step from this
		// page.
		currentPage.put(p.getUniqueId(), number);
		
		Menu.set(inv, number, pageCount);
		
		// Page 2 gives startNumber 45 and endNumber 89, so the 46th to 90th crops in the map's
		// iteration order land in slots 0 to 44.
		int startNumber = number * 45 - 45;
		int endNumber = number * 45 - 1;
		int cropNumber = 0;
		int slotNumber = 0;
		
		for(String cropName: CustomCrops.cropMap.keySet()) {
			Crop c = CustomCrops.cropMap.get(cropName);
			if(cropNumber >= startNumber && cropNumber <= endNumber) {
				inv.setItem(slotNumber, createMenuItem(c));
				slotNumber++;
			}
			cropNumber++;
		}
		
		p.openInventory(inv);
	}
	
	private static ItemStack createMenuItem(Crop c) {
		
		ItemStack menuItem = new ItemStack(c.harvest);
		ItemMeta menuItemMeta = menuItem.getItemMeta();
		
		// Works on a copy of the harvest item, with its lore cleared and its name replaced, so the
		// menu entry is told apart from the real harvest.
		menuItemMeta.setLore(null);
		menuItemMeta.setDisplayName(ColorFormat.format(plugin.langFile.getString("crop-list-name-color") + c.cropName));
		
		menuItem.setItemMeta(menuItemMeta);	
		
		return menuItem;
	}
	
	private static void openDrops(Crop c, Player p) {
		// menuClick matches this same title to cancel clicks in the drops view.
		Inventory inv = Bukkit.createInventory(null, 9, ColorFormat.format(plugin.langFile.getString("crops-menu-drops-title").replace("{crop}", c.cropName)));
		inv.setItem(0, c.seed);
		inv.setItem(1, c.harvest);
		p.openInventory(inv);
	}
	
}
