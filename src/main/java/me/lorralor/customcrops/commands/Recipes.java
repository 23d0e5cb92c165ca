/*
 * Counts the entries in recipeMap. When there are none it sends the player the prefixed
 * no-installed-recipes message; otherwise it opens the recipes menu.
 */
package me.lorralor.customcrops.commands;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.clickmenu.RecipesMenu;
import me.lorralor.customcrops.utils.ColorFormat;

import org.bukkit.entity.Player;

public class Recipes {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    public static void handle(Player p){
        // Only whether the count is zero matters, and zero means the menu is never opened.
        int recipeCount = 0;
        for(String recipeName : plugin.recipeMap.keySet()){
            recipeCount++;
        }
        if(recipeCount == 0){
            p.sendMessage(ColorFormat.format(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-installed-recipes"))));
        }else {
            RecipesMenu.openMain(p);
        }
    }

}
