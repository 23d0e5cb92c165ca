/*
 * Builds Crop definitions from YAML files in the crops folder and stores them in the plugin's
 * cropMap. The first time, it seeds that folder with five bundled, language-specific crop files.
 * load calls copyFromResource first and then parses each file on its own: top-level settings, seed
 * and harvest items, and a GrowPhases section that becomes a map from growth percent to harvest
 * choices. Drop items that declare an amount range are also registered in the plugin's chanceMap
 * under a composite key. A failing file clears the success flags and is logged, while the
 * remaining files still load.
 */
package me.lorralor.customcrops.filemanager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.languagemanager.Language;
import me.lorralor.customcrops.objects.Chances;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.objects.HarvestChance;
import me.lorralor.customcrops.objects.HarvestData;
import me.lorralor.customcrops.utils.ItemCreator;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CropFile {
    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);


    //Copy crops
    public static void copyFromResource() {
        // The copy runs only when this folder is absent, so crop files that were edited or deleted
        // are not restored once it exists.
        File folder = new File("plugins/CustomCrops/crops");
        if (!folder.exists()) {
            // Language.get() picks the resource subfolder, so the seeded files match the
            // configured language.
            InputStream blueberry = plugin.getResource("files/" + Language.get() + "/crops/blueberry.yml");
            InputStream cotton = plugin.getResource("files/" + Language.get() + "/crops/cotton.yml");
            InputStream grape = plugin.getResource("files/" + Language.get() + "/crops/grape.yml");
            InputStream raspberry = plugin.getResource("files/" + Language.get() + "/crops/raspberry.yml");
            InputStream strawberry = plugin.getResource("files/" + Language.get() + "/crops/strawberry.yml");
            try {
                FileUtils.copyInputStreamToFile(blueberry, new File(plugin.getDataFolder(), "crops/blueberry.yml"));
                FileUtils.copyInputStreamToFile(cotton, new File(plugin.getDataFolder(), "crops/cotton.yml"));
                FileUtils.copyInputStreamToFile(grape, new File(plugin.getDataFolder(), "crops/grape.yml"));
                FileUtils.copyInputStreamToFile(strawberry, new File(plugin.getDataFolder(), "crops/strawberry.yml"));
                FileUtils.copyInputStreamToFile(raspberry, new File(plugin.getDataFolder(), "crops/raspberry.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This runs after the copies, which already create any missing parent directories
            // themselves.
            folder.mkdirs();
        }
    }


    public static void load() {
        copyFromResource();
        File folder = new File("plugins/CustomCrops/crops");
        int cropCounter = 0;
        // Every file in the folder is parsed as YAML regardless of extension, each in its own try
        // block, so one broken crop does not stop the rest.
        for (File cropFile : folder.listFiles()) {
            try {
                YamlConfiguration crop = YamlConfiguration.loadConfiguration(cropFile);
                // Missing keys fall back to YamlConfiguration defaults: null for strings, 0 for
                // numbers and false for booleans.
                String cropName = crop.getString("CropName");
                double growTime = crop.getDouble("GrowTime");
                int requiredLight = crop.getInt("RequiredLight");
                boolean needWetSoil = crop.getBoolean("NeedWetSoil");
                boolean edible = crop.getBoolean("Edible");
                boolean bonemealable = crop.getBoolean("Bonemealable");
                int feedAmount = crop.getInt("FeedAmount");
                int bonemealTimeReduce = crop.getInt("BoneMealTimeReduce");
                ItemStack seed = ItemCreator.create(crop.getConfigurationSection("SeedItem"));
                ItemStack harvest = ItemCreator.create(crop.getConfigurationSection("HarvestItem"));
                Map<Integer, List<HarvestChance>> harvestData = new HashMap<>();
                // Each direct child of GrowPhases is one phase; getKeys(false) lists only that
                // level.
                for (String growID : crop.getConfigurationSection("GrowPhases").getKeys(false)) {
                    ConfigurationSection growPhases = crop.getConfigurationSection("GrowPhases." + growID);
                    int percent = growPhases.getInt("percent");
                    String skullTextureID = growPhases.getString("skullTextureID");
                    List<ItemStack> drops = new ArrayList<>();
                    // Apart from the two reserved keys percent and skullTextureID, every child of
                    // a phase is treated as a drop item section.
                    for (String item : growPhases.getKeys(false)) {
                        if (!item.equals("percent") && !item.equals("skullTextureID")) {
                            ConfigurationSection itemSection = crop.getConfigurationSection("GrowPhases." + growID + "." + item);
                            // This is the same path as itemSection, so the amount settings sit
                            // alongside the item definition.
                            ConfigurationSection amountSection = crop.getConfigurationSection("GrowPhases." + growID + "." + item);
                            ItemStack drop = ItemCreator.create(itemSection);
                            drops.add(drop);
                            // A range is registered only when all three keys are present;
                            // otherwise the drop gets no chanceMap entry.
                            if (amountSection.contains("minAmount") && amountSection.contains("maxAmount") && amountSection.contains("dropHigherAmountChance")) {
                                int minAmount = amountSection.getInt("minAmount");
                                int maxAmount = amountSection.getInt("maxAmount");
                                int chance = amountSection.getInt("dropHigherAmountChance");
                                ItemMeta meta = drop.getItemMeta();
                                // The key joins the file name without .yml, the phase percent, the
                                // item meta string with spaces removed, and the material data
                                // string. For example, blueberry.yml at 100 percent gives a key
                                // starting "blueberry_100_", so the same item in two phases gets
                                // separate entries.
                                String path = cropFile.getName().replace(".yml", "") + "_" + growPhases.getInt("percent") + "_" + meta.toString().replace(" ", "") + "_" + drop.getData().toString();
                                Chances chances = new Chances(minAmount, maxAmount, chance);
                                plugin.chanceMap.put(path, chances);
                            }
                        }

                    }
                    HarvestData h = new HarvestData(skullTextureID, drops);
                    // Phases sharing a percent are appended to one list; for example, two phases
                    // at 50 leave harvestData.get(50) holding two HarvestChance entries.
                    List<HarvestChance> harvestChance = harvestData.containsKey(percent) ? harvestData.get(percent) : new ArrayList<>();
                    harvestChance.add(new HarvestChance(h));
                    harvestData.put(percent, harvestChance);
                }
                Crop c = new Crop(cropName, growTime, requiredLight, needWetSoil, edible, bonemealable, feedAmount, bonemealTimeReduce, seed, harvest, harvestData);
                // Crops are keyed by file name without .yml, not by CropName, so two files with
                // the same CropName stay separate.
                plugin.cropMap.put(cropFile.getName().replace(".yml", ""), c);
                cropCounter++;
            } catch (Exception e) {
                // Both flags are cleared because load also runs through reload.
                plugin.successLoad = false;
                plugin.successReload = false;

                Bukkit.getLogger().warning(plugin.consolePrefix + plugin.langFile.getString("error-occurred-crop").replace("{cropFile}", cropFile.getName()));
                Bukkit.getLogger().warning(plugin.consolePrefix + plugin.langFile.getString("error-message").replace("{message}", String.valueOf(e.getMessage())));

            }
        }
        // cropCounter counts only files that parsed without an exception.
        if (cropCounter == 0)
            Bukkit.getLogger().warning(plugin.consolePrefix + plugin.langFile.getString("no-crops-found"));

        plugin.cropsCount = cropCounter;

    }

    /**
     * Reloading re-runs load, which does not itself clear cropMap or chanceMap, so existing
     * entries are replaced by key.
     */
    public static void reload() {
        load();
    }
}
