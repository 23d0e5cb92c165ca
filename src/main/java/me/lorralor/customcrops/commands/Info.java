/*
 * Sends the language file's plugin-version lines to the player.
 */
package me.lorralor.customcrops.commands;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.languagemanager.Language;
import me.lorralor.customcrops.utils.ColorFormat;

import org.bukkit.entity.Player;

public class Info {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    public static void handle(Player p){
        String version = plugin.getDescription().getVersion();
        String developer = "ExampleDev";
        for(String s : plugin.langFile.getStringList("plugin-version")){
            // Fills {version} from the plugin description, {developer} with a fixed name and
            // {lang} from Language.get().
            p.sendMessage(ColorFormat.format(s.replace("{version}",version).replace("{developer}",developer).replace("{lang}",Language.get())));
        }
    }

}
