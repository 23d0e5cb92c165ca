/*
 * Tells the player a reload is starting, calls plugin.reload(), and then reports success or
 * failure from its boolean result, with each message after the chat prefix.
 */
package me.lorralor.customcrops.commands;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.utils.ColorFormat;

import org.bukkit.entity.Player;

public class Reload {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    public static void handle(Player p){
        p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix")) + ColorFormat.format(plugin.langFile.getString("reloading")));
        // langFile is read again after reload() returns, so the outcome message comes from
        // whatever language file the plugin holds at that point.
        if(plugin.reload()){
            p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix")) + ColorFormat.format(plugin.langFile.getString("reload-success")));
        }else {
            p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix")) + ColorFormat.format(plugin.langFile.getString("reload-failed")));
        }
    }

}
