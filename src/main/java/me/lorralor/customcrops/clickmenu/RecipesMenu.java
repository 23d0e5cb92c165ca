/*
 * Builds a paged recipe browser and handles clicks in it. openMain works out how many pages of 45
 * recipes exist from plugin.recipesCount, then openPage fills a 54-slot inventory with one menu
 * item per recipe on that page and stores the page number for the player. The click listener
 * recognises both the list view and the single-recipe view by their formatted titles and cancels
 * clicks in them. It then acts on the exit, next or previous buttons, or opens the grid view of a
 * clicked recipe. pageCount is one static value for all players and is only set in openMain, so
 * openPage depends on openMain having run.
 */
package me.lorralor.customcrops.clickmenu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.RecipeData;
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

/**
 * Paged menu of recipes, 45 per page; the current page is kept for each player.
 */
public class RecipesMenu implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    /**
     * Ceiling of recipesCount / 45, shared by every player and recomputed on each openMain.
     */
    private static int pageCount = 0;
    /**
     * Page each player is viewing, keyed by UUID; openPage writes it and the next and previous
     * buttons read it.
     */
    private static Map<UUID, Integer> currentPage = new HashMap<>();

    public static void openMain(Player p){
        // Ceiling division, for example 100 recipes gives 100 / 45 = 2 with remainder 10, so 3
        // pages.
        pageCount = plugin.recipesCount / 45;
        if(plugin.recipesCount % 45 > 0){
            pageCount++;
        }
        openPage(p, 1);
    }

    @EventHandler
    public void mainMenuClick(InventoryClickEvent e){

        Player p = (Player) e.getWhoClicked();

        // Compares the view title with the detail-view title of every recipe, ignoring case, so
        // items cannot be taken out of a recipe grid.
        for(String recipeName : plugin.recipeMap.keySet()){
            RecipeData r = plugin.recipeMap.get(recipeName);

            if(ColorFormat.format(plugin.langFile.getString("recipes-menu-recipe-title").replace("{recipe}",r.recipeName)).equalsIgnoreCase(e.getView().getTitle())){
                e.setCancelled(true);
            }
        }


        if(ColorFormat.format(plugin.langFile.getString("recipes-menu-title")).equalsIgnoreCase(e.getView().getTitle())){
            e.setCancelled(true);
            // Any exception thrown by the button checks below is caught and dropped, and the click
            // stays cancelled.
            try {
                if(ItemSimilar.isSimilar(e.getCurrentItem(),Menu.exit())){
                    p.playSound(p.getLocation(), Sound.BLOCK_LEVER_CLICK,1,0);
                    p.closeInventory();
                }
                if(ItemSimilar.isSimilar(e.getCurrentItem(),Menu.next())){
                    p.playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT,1,0);
                    p.closeInventory();
                    // The new page is the stored page plus one and is passed on to openPage.
                    int nextPage = currentPage.get(p.getUniqueId()) + 1;
                    openPage(p,nextPage);
                }
                if(ItemSimilar.isSimilar(e.getCurrentItem(),Menu.previous())){
                    p.playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT,1,0);
                    p.closeInventory();
                    int previousPage = currentPage.get(p.getUniqueId()) - 1;
                    openPage(p,previousPage);
                }
                for(String recipeName : plugin.recipeMap.keySet()){
                    RecipeData r = plugin.recipeMap.get(recipeName);
                    // A fresh menu item is built for each recipe, so a match needs createMenuItem
                    // to give the same item openPage placed.
                    if(ItemSimilar.isSimilar(e.getCurrentItem(),createMenuItem(r))){
                        p.playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT,1,0);
                        openRecipe(r,p);
                    }
                }
            }catch(Exception ex){

            }
        }
    }

    private static void openPage(Player p, int number){
        // This title must match the one mainMenuClick tests, or clicks in the menu are not
        // handled.
        Inventory inv = Bukkit.createInventory(null,54, ColorFormat.format(plugin.langFile.getString("recipes-menu-title")));

        currentPage.put(p.getUniqueId(), number);

        Menu.set(inv,number,pageCount);

        // each page shows up to 45 recipes
        int startNumber = number * 45 - 45;
        // Inclusive bounds, for example page 2 covers recipe indices 45 to 89.
        int endNumber = number * 45 - 1;

        int recipeNumber = 0;
        int slotNumber = 0;
        // Walks the whole map in iteration order while counting indices, and places matches into
        // consecutive slots from 0, so at most slots 0 to 44 are used.
        for(String recipeName : plugin.recipeMap.keySet()){
            RecipeData r = plugin.recipeMap.get(recipeName);
            if(recipeNumber >= startNumber && recipeNumber <= endNumber){
                inv.setItem(slotNumber,createMenuItem(r));
                slotNumber++;
            }
            recipeNumber++;
        }

        p.openInventory(inv);
    }

    private static ItemStack createMenuItem(RecipeData r){
        // Copies the output item, removes its lore and names it with the configured colour prefix
        // followed by the recipe name.
        ItemStack menuItem = new ItemStack(r.outPut);
        ItemMeta menuItemMeta = menuItem.getItemMeta();
        menuItemMeta.setLore(null);
        menuItemMeta.setDisplayName(ColorFormat.format(plugin.langFile.getString("recipe-list-name-color") + r.recipeName));
        menuItem.setItemMeta(menuItemMeta);
        return menuItem;
    }

    private static void openRecipe(RecipeData r, Player p){
        Inventory inv = Bukkit.createInventory(null,45,ColorFormat.format(plugin.langFile.getString("recipes-menu-recipe-title").replace("{recipe}",r.recipeName)));
        // Nine slots per row: the 3x3 ingredients fill slots 11-13, 20-22 and 29-31, the output
        // sits in slot 24, and filler occupies the other slots.
        ItemStack[] recipeMenu = {
                Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),
                r.topLeft,r.topMiddle,r.topRight,Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),
                r.middleLeft,r.middle,r.middleRight,Menu.filling(),r.outPut,Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),
                r.bottomLeft,r.bottomMiddle,r.bottomRight,Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),
                Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling(),Menu.filling()
        };
        inv.setContents(recipeMenu);

        p.openInventory(inv);
    }


}
