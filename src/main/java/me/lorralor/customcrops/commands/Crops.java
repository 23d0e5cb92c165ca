/*
 * Counts the entries in cropMap. When there are none it sends the player the prefixed
 * no-installed-crops message; otherwise it opens the crops menu.
 */
package me.lorralor.customcrops.commands;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.clickmenu.CropsMenu;
import me.lorralor.customcrops.utils.ColorFormat;

import org.bukkit.entity.Player;

public class Crops {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    public static void handle(Player p){
        // The count only tests for emptiness, and zero is the one case in which the menu is not
        // opened.
        int cropCount = 0;
        for(String cropName : plugin.cropMap.keySet()){
            cropCount++;
        }
        if(cropCount == 0){
            p.sendMessage(ColorFormat.format(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-installed-crops"))));
        }else {
            CropsMenu.openMain(p);
        }
    }

}
