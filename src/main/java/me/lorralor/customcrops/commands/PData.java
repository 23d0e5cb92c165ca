/*
 * Shows or resets a named player's stored statistics. Both methods first check that playerData has
 * a configuration section under that exact name; if it has none, they send the prefixed
 * player-not-found message instead.
 */
package me.lorralor.customcrops.commands;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.playermanager.PlayerData;
import me.lorralor.customcrops.utils.ColorFormat;

import org.bukkit.entity.Player;

public class PData {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    public static void getData(Player sender, String playerName) {
        if(plugin.playerData.getConfigurationSection(playerName) != null){
            for(String s : plugin.langFile.getStringList("player-data")){
                // Minutes played are split into hours and minutes, for example 135 gives {hour} 2
                // and {minute} 15, and this is recomputed for each message line.
                int playTime = PlayerData.getOnlineMinute(playerName);
                int playMinute = playTime % 60;
                int playHour = playTime / 60;
                sender.sendMessage(ColorFormat.format(s.replace("{player}",playerName).replace("{minute}",String.valueOf(playMinute)).replace("{hour}",String.valueOf(playHour)).replace("{plantedCrops}",String.valueOf(PlayerData.getPlantedCrops(playerName))).replace("{harvestedCrops}",String.valueOf(PlayerData.getHarvestedCrops(playerName)))));
            }
        }else {
            sender.sendMessage(ColorFormat.format(ColorFormat.format(plugin.langFile.getString("chat-prefix")) + ColorFormat.format(plugin.langFile.getString("player-not-found").replace("{player}",playerName))));
        }
    }

    public static void resetData(Player sender, String playerName) {
        // PlayerData.reset only runs for a name that already has a section, and the sender is then
        // told the data was reset.
        if(plugin.playerData.getConfigurationSection(playerName) != null){
            PlayerData.reset(playerName);
            sender.sendMessage(ColorFormat.format(ColorFormat.format(plugin.langFile.getString("chat-prefix")) + ColorFormat.format(plugin.langFile.getString("player-data-reset").replace("{player}",playerName))));
        }else {
            sender.sendMessage(ColorFormat.format(ColorFormat.format(plugin.langFile.getString("chat-prefix")) + ColorFormat.format(plugin.langFile.getString("player-not-found").replace("{player}",playerName))));
        }
    }
}
