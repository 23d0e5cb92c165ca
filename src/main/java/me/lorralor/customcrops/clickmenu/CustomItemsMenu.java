/*
 * Shows a paged chest menu of the loaded custom items, built the same way as the crop menu: up to
 * 45 entries per 54-slot page, with Menu.set adding the navigation row in slots 45 to 53. Clicking
 * an entry opens a 9-slot view holding the real item in slot 0. Menu clicks are recognised by the
 * view title built from langFile, and entries by rebuilding each menu item and comparing it with
 * ItemSimilar. pageCount and the current page for each player are static fields.
 */
package me.lorralor.customcrops.clickmenu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.CustomItem;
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

public class CustomItemsMenu implements Listener {
	
	private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);
	
	/**
	 * Recomputed by every openMain call and used by openPage for all players.
	 */
	private static int pageCount = 0;
	private static Map<UUID, Integer> currentPage = new HashMap<>();
	
	public static void openMain(Player p) {
		// Ceiling division: 46 custom items give 1 with remainder 1, so 2 pages; 45 give exactly
		// 1.
		pageCount = plugin.customItemsCount / 45;
		if(plugin.customItemsCount % 45 > 0) {pageCount++;}
		openPage(p, 1);
	}
	
	@EventHandler
	public void menuClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		// Any click in a custom item's view is cancelled so the item cannot be taken out.
		for(String customItemName: CustomCrops.customItemMap.keySet()) {
			CustomItem c = CustomCrops.customItemMap.get(customItemName);
			if(ColorFormat.format(plugin.langFile.getString("customitems-menu-item-title").replace("{customItem}", c.name)).equalsIgnoreCase(e.getView().getTitle())) {
				e.setCancelled(true);
			}
		}
		// Only the list menu goes past this point, and all clicks in it are cancelled.
		if(!ColorFormat.format(plugin.langFile.getString("customitems-menu-title")).equalsIgnoreCase(e.getView().getTitle())) return;
		e.setCancelled(true);
		
		// Exceptions are swallowed, for example when currentPage has no entry for a player who
		// never opened the menu through openPage.
		try {
			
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
			for(String customItemName: CustomCrops.customItemMap.keySet()) {
				CustomItem c = CustomCrops.customItemMap.get(customItemName);
				// The menu copy carries no lore and a recoloured name, so the real custom item
				// does not match it here.
				if(ItemSimilar.isSimilar(e.getCurrentItem(), createMenuItem(c))){
					p.playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 0);
					openItem(c , p);
				}
			}
			
		} catch (Exception ex) {
		}
		
	}
	
	private static void openPage(Player p, int number) {
		Inventory inv = Bukkit.createInventory(null, 54, ColorFormat.format(plugin.langFile.getString("customitems-menu-title")));
		// Stored for the player so that later next or previous clicks can work out the target
		// page.
		currentPage.put(p.getUniqueId(), number);
		
		Menu.set(inv, number, pageCount);
		
		// Page 1 covers item indexes 0 to 44 and page 3 covers 90 to 134, counted in map iteration
		// order. Items outside the range are skipped but still counted.
		int startNumber = number * 45 - 45;
		int endNumber = number * 45 - 1;
		int cropNumber = 0;
		int slotNumber = 0;
		
		for(String customItemName: CustomCrops.customItemMap.keySet()) {
			CustomItem c = CustomCrops.customItemMap.get(customItemName);
			if(cropNumber >= startNumber && cropNumber <= endNumber) {
				inv.setItem(slotNumber, createMenuItem(c));
				slotNumber++;
			}
			cropNumber++;
		}
		
		p.openInventory(inv);
	}
	
	private static ItemStack createMenuItem(CustomItem c) {
		
		// The ItemStack copy constructor leaves the stored custom item unchanged when the copy's
		// meta is edited.
		ItemStack menuItem = new ItemStack(c.customItem);
		ItemMeta menuItemMeta = menuItem.getItemMeta();
		
		menuItemMeta.setLore(null);
		menuItemMeta.setDisplayName(ColorFormat.format(plugin.langFile.getString("customitem-list-name-color") + c.name));
		
		menuItem.setItemMeta(menuItemMeta);	
		
		return menuItem;
	}
	
	private static void openItem(CustomItem c, Player p) {
		// The title embeds the item name, and menuClick checks for this same title to block taking
		// the item.
		Inventory inv = Bukkit.createInventory(null, 9, ColorFormat.format(plugin.langFile.getString("customitems-menu-item-title").replace("{customItem}", c.name)));
		inv.setItem(0, c.customItem);
		p.openInventory(inv);
	}
	
}
