/*
 * Counts the entries in customItemMap. When there are none it sends the player the prefixed
 * no-installed-customitems message; otherwise it opens the custom items menu.
 */
package me.lorralor.customcrops.commands;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.clickmenu.CustomItemsMenu;
import me.lorralor.customcrops.utils.ColorFormat;

import org.bukkit.entity.Player;

public class CustomItems {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    public static void handle(Player p){
        // Only whether the count is zero matters, and zero means the menu is never opened.
        int customItemCount = 0;
        for(String customItemName : plugin.customItemMap.keySet()){
            customItemCount++;
        }
        if(customItemCount == 0){
            p.sendMessage(ColorFormat.format(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-installed-customitems"))));
        }else {
            CustomItemsMenu.openMain(p);
        }
    }

}
