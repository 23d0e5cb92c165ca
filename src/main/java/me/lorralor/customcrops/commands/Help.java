/*
 * Sends each line of the language file's help-menu list to the player, colour-formatted and in
 * list order.
 */
package me.lorralor.customcrops.commands;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.utils.ColorFormat;

import org.bukkit.entity.Player;

public class Help {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    public static void handle(Player p){
        for(String s : plugin.langFile.getStringList("help-menu")){
            p.sendMessage(ColorFormat.format(s));
        }
    }

}
