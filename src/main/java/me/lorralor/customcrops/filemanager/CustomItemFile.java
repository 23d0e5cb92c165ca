/*
 * Loads custom item definitions from customItems.yml into the plugin's customItemMap, which CIEat
 * reads to find edible items. copyFromResource copies the language-specific default file when it
 * is missing and parses the file into the static customItemFile. load calls it first, then builds
 * one CustomItem per key under CustomItems from that key's properties and item subsections.
 */
package me.lorralor.customcrops.filemanager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.languagemanager.Language;
import me.lorralor.customcrops.objects.CustomItem;
import me.lorralor.customcrops.utils.ItemCreator;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils;
import org.bukkit.inventory.ItemStack;

public class CustomItemFile {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    /**
     * Holds the parsed file; load reads it only after copyFromResource has set it.
     */
    public static YamlConfiguration customItemFile;
    
    public static void copyFromResource() {
        File customItems = new File("plugins/CustomCrops/customItems.yml");
        // An existing file is left as it is, so user edits survive restarts.
        if (!customItems.exists()) {
            InputStream customItemsFile = plugin.getResource("files/"  + Language.get() + "/customItems.yml");
            try {
                FileUtils.copyInputStreamToFile(customItemsFile, new File(plugin.getDataFolder(), "customItems.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            customItemFile = YamlConfiguration.loadConfiguration(customItems);
        }catch (Exception ex) {
            ex.printStackTrace();
            plugin.successReload = false;
        }
    }
    public static void load() {
        copyFromResource();
        int customItemCount = 0;
        // The outer try covers a missing CustomItems section: getConfigurationSection returns null
        // and getKeys throws. That exception is swallowed, so the count stays 0 and the warning
        // below is logged.
        try {
            for (String customItemName : CustomItemFile.customItemFile.getConfigurationSection("CustomItems").getKeys(false)) {
                try {
                    ConfigurationSection propertiesSection = CustomItemFile.customItemFile.getConfigurationSection("CustomItems." + customItemName + ".properties");
                    ConfigurationSection itemSection = CustomItemFile.customItemFile.getConfigurationSection("CustomItems." + customItemName + ".item");
                    boolean edible = propertiesSection.getBoolean("edible");
                    int feedAmount = propertiesSection.getInt("feedAmount");
                    ItemStack item = ItemCreator.create(itemSection);
                    // Normalises the key to one leading capital, e.g. "BLUEberry" becomes
                    // "Blueberry", so keys that differ only in case map to the same entry and the
                    // later one wins.
                    customItemName = customItemName.substring(0, 1).toUpperCase() + customItemName.substring(1).toLowerCase();
                    CustomItem customItem = new CustomItem(item, edible, feedAmount, customItemName);
                    plugin.customItemMap.put(customItemName, customItem);
                    customItemCount++;
                } catch (Exception e) {
                    plugin.successLoad = false;
                    plugin.successReload = false;
                    // If the failure happened before the renaming line, the logged name is the raw
                    // YAML key.
                    Bukkit.getLogger().warning(plugin.consolePrefix + plugin.langFile.getString("error-occurred-customitem").replace("{customItem}", customItemName));
                    Bukkit.getLogger().warning(plugin.consolePrefix + plugin.langFile.getString("error-message").replace("{message}", String.valueOf(e.getMessage())));
                }
            }
        } catch (Exception ignored) {

        }
        if (customItemCount == 0)
            Bukkit.getLogger().warning(plugin.consolePrefix + plugin.langFile.getString("no-customitem-found"));

        plugin.customItemsCount = customItemCount;
    }

    public static void reload() {
        load();
    }
}
