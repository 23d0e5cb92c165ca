/*
 * Seeds the lang folder with the bundled Hungarian and English language files when the folder does
 * not exist yet. An existing folder is left untouched, so edited translations are not overwritten,
 * and a copy failure is only printed.
 */
package me.lorralor.customcrops.filemanager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.lorralor.customcrops.CustomCrops;

import org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils;

public class LangFile {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    //Copy lang files
    public static void copyFromResource() {
        File folder = new File("plugins/CustomCrops/lang");
        if (!folder.exists()) {
            InputStream hun = plugin.getResource("languages/hu_HU.yml");
            InputStream en = plugin.getResource("languages/en_EN.yml");
            try {
                FileUtils.copyInputStreamToFile(hun, new File(plugin.getDataFolder(), "lang/hu_HU.yml"));
                FileUtils.copyInputStreamToFile(en, new File(plugin.getDataFolder(), "lang/en_EN.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



}
