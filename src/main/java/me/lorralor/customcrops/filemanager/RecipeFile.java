/*
 * Builds shaped crafting recipes from recipes.yml and registers them with the server.
 * copyFromResource makes sure the file exists, copying the bundled default when it is missing, and
 * parses it into the shared recipeFile. load then walks each entry under Recipes, turns its nine
 * grid slots and its output into ItemStacks through CustomCrops.customItemMap, CustomCrops.cropMap
 * or a plain Material name, stores a RecipeData in CustomCrops.recipeMap and adds a ShapedRecipe
 * to the server. Because ids are matched against those two maps as they stand, both must be filled
 * before load runs, or custom and crop ids fall through to Material lookup. A failing recipe is
 * logged and skipped, and the number of recipes processed is written to plugin.recipesCount.
 */
package me.lorralor.customcrops.filemanager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.objects.CustomItem;
import me.lorralor.customcrops.objects.RecipeData;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.org.apache.commons.io.FileUtils;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Holds only static state and static methods, so every load works on the same recipeFile and the
 * same plugin maps.
 */
public class RecipeFile {

    /**
     * Looked up once when the class is first initialised and shared by every method. It supplies
     * the bundled resource, the data folder, the status flags, the language file and the owner for
     * each recipe key.
     */
    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);
    /**
     * Set by copyFromResource and read by load. A successful parse replaces it. It starts as null,
     * and a failed parse leaves whatever it held before.
     */
    public static YamlConfiguration recipeFile;

    public static void copyFromResource() {
        File recipes = new File("plugins/CustomCrops/recipes.yml");
        // An existing file is never overwritten, so edits made on the server survive every load
        // and reload. Only a missing file is restored from the plugin jar.
        if (!recipes.exists()) {
            // Reads recipes.yml as packaged inside the plugin jar.
            InputStream recipesFile = plugin.getResource("recipes.yml");
            try {
                // The default file is written into the plugin's data folder under the same name.
                FileUtils.copyInputStreamToFile(recipesFile, new File(plugin.getDataFolder(), "recipes.yml"));
            } catch (IOException e) {
                // A failed copy is only printed. Parsing below still goes ahead, and neither
                // status flag is changed here.
                e.printStackTrace();
            }
        }
        try {
            // The file is parsed again on every call, so edits to recipes.yml take effect on the
            // next load or reload.
            recipeFile = YamlConfiguration.loadConfiguration(recipes);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On the first call recipeFile is still null when this runs. load then fails at its
            // first read, its outer catch absorbs that, and the no-recipes warning is logged.
            plugin.successReload = false;
        }
    }

    /**
     * Reads every recipe and registers it. Running counters and registration happen in one pass,
     * and the final count is published at the end even when it is zero.
     */
    public static void load() {
        int recipeCount = 0;
        // Runs before reading so that load and reload both work from the file currently on disk.
        copyFromResource();
        // Guards the whole loop. If recipes.yml has no Recipes section, getConfigurationSection
        // returns null and getKeys throws. This catch swallows that, recipeCount stays 0 and the
        // warning below fires.
        try {
            // getKeys(false) returns only the direct children, so each key is one recipe name and
            // its settings sit one level below it.
            for (String recipeName : recipeFile.getConfigurationSection("Recipes").getKeys(false)) {
                // Each recipe has its own try, so a broken entry is logged and skipped while the
                // entries after it still load.
                try {
                    // The name comes from the key set just read, so this section is present.
                    ConfigurationSection recipeSection = recipeFile.getConfigurationSection("Recipes." + recipeName);

                    // Slot ids are "CustomItem_<item>", "<crop>_seed", "<crop>_harvest" or a plain Material name
                    ItemStack first = null;
                    // A slot key missing from the section reads as null. contains then throws,
                    // which ends this recipe in the catch below, so all nine slots and the output
                    // must be given.
                    String topLeftId = recipeSection.getString("topLeftSlot");
                    // An id is treated as custom only if it contains an underscore; the split
                    // stops at the first one, so "CustomItem_big_pot" looks up "big_pot". Plain
                    // Material names with underscores also enter this branch, fail both lookups
                    // and fall through to the Material fallback.
                    if (topLeftId.contains("_")) {
                        String[] split = topLeftId.split("_", 2);
                        String name = split[0];
                        String type = split[1];
                        // Every custom item key is scanned rather than looked up directly, which
                        // is what makes the match case-insensitive. The CustomItem prefix test
                        // does not depend on the loop variable. If two keys differ only by case,
                        // the one met last in iteration wins.
                        for (String customItemName : CustomCrops.customItemMap.keySet()) {
                            if (name.equalsIgnoreCase("CustomItem")) {
                                CustomItem c = CustomCrops.customItemMap.get(customItemName);
                                if (type.equalsIgnoreCase(customItemName)) {
                                    first = c.customItem;
                                }
                            }
                        }
                        // The crop scan runs after the custom item scan and can overwrite its
                        // result. For Tomato_seed, name is Tomato and type is seed, so a crop
                        // whose key equals tomato ignoring case supplies its seed. Any type other
                        // than seed or harvest leaves the slot null. A crop key containing an
                        // underscore never matches, since name keeps only the text before the
                        // first underscore: golden_wheat_seed gives golden.
                        for (String cropName : CustomCrops.cropMap.keySet()) {
                            if (name.equalsIgnoreCase(cropName)) {
                                Crop c = CustomCrops.cropMap.get(cropName);
                                if (type.equalsIgnoreCase("seed")) {
                                    first = c.seed;
                                }
                                if (type.equalsIgnoreCase("harvest")) {
                                    first = c.harvest;
                                }
                            }
                        }
                    }
                    // Reached by plain ids and by any underscore id that matched nothing.
                    // getMaterial receives the whole id unchanged, so a mistyped custom or crop id
                    // is looked up as a Material name.
                    if (first == null) {
                        first = new ItemStack(Material.getMaterial(topLeftId));
                    }

                    // Same resolution as the top-left slot, here for the top-middle cell, letter B
                    // in the shape below.
                    ItemStack second = null;
                    String topMiddleId = recipeSection.getString("topMiddleSlot");
                    if (topMiddleId.contains("_")) {
                        String[] split = topMiddleId.split("_", 2);
                        String name = split[0];
                        String type = split[1];
                        for (String customItemName : CustomCrops.customItemMap.keySet()) {
                            if (name.equalsIgnoreCase("CustomItem")) {
                                CustomItem c = CustomCrops.customItemMap.get(customItemName);
                                if (type.equalsIgnoreCase(customItemName)) {
                                    second = c.customItem;
                                }
                            }
                        }
                        for (String cropName : CustomCrops.cropMap.keySet()) {
                            if (name.equalsIgnoreCase(cropName)) {
                                Crop c = CustomCrops.cropMap.get(cropName);
                                if (type.equalsIgnoreCase("seed")) {
                                    second = c.seed;
                                }
                                if (type.equalsIgnoreCase("harvest")) {
                                    second = c.harvest;
                                }
                            }
                        }
                    }
                    if (second == null) {
                        second = new ItemStack(Material.getMaterial(topMiddleId));
                    }

                    // Top-right cell, letter C.
                    ItemStack third = null;
                    String topRightId = recipeSection.getString("topRightSlot");
                    if (topRightId.contains("_")) {
                        String[] split = topRightId.split("_", 2);
                        String name = split[0];
                        String type = split[1];
                        for (String customItemName : CustomCrops.customItemMap.keySet()) {
                            if (name.equalsIgnoreCase("CustomItem")) {
                                CustomItem c = CustomCrops.customItemMap.get(customItemName);
                                if (type.equalsIgnoreCase(customItemName)) {
                                    third = c.customItem;
                                }
                            }
                        }
                        for (String cropName : CustomCrops.cropMap.keySet()) {
                            if (name.equalsIgnoreCase(cropName)) {
                                Crop c = CustomCrops.cropMap.get(cropName);
                                if (type.equalsIgnoreCase("seed")) {
                                    third = c.seed;
                                }
                                if (type.equalsIgnoreCase("harvest")) {
                                    third = c.harvest;
                                }
                            }
                        }
                    }
                    if (third == null) {
                        third = new ItemStack(Material.getMaterial(topRightId));
                    }

                    // Middle-left cell, letter D, the first cell of the second grid row.
                    ItemStack fourth = null;
                    String middleLeftId = recipeSection.getString("middleLeftSlot");
                    if (middleLeftId.contains("_")) {
                        String[] split = middleLeftId.split("_", 2);
                        String name = split[0];
                        String type = split[1];
                        for (String customItemName : CustomCrops.customItemMap.keySet()) {
                            if (name.equalsIgnoreCase("CustomItem")) {
                                CustomItem c = CustomCrops.customItemMap.get(customItemName);
                                if (type.equalsIgnoreCase(customItemName)) {
                                    fourth = c.customItem;
                                }
                            }
                        }
                        for (String cropName : CustomCrops.cropMap.keySet()) {
                            if (name.equalsIgnoreCase(cropName)) {
                                Crop c = CustomCrops.cropMap.get(cropName);
                                if (type.equalsIgnoreCase("seed")) {
                                    fourth = c.seed;
                                }
                                if (type.equalsIgnoreCase("harvest")) {
                                    fourth = c.harvest;
                                }
                            }
                        }
                    }
                    if (fourth == null) {
                        fourth = new ItemStack(Material.getMaterial(middleLeftId));
                    }

                    // Centre cell, letter E.
                    ItemStack fifth = null;
                    String middleId = recipeSection.getString("middleSlot");
                    if (middleId.contains("_")) {
                        String[] split = middleId.split("_", 2);
                        String name = split[0];
                        String type = split[1];
                        for (String customItemName : CustomCrops.customItemMap.keySet()) {
                            if (name.equalsIgnoreCase("CustomItem")) {
                                CustomItem c = CustomCrops.customItemMap.get(customItemName);
                                if (type.equalsIgnoreCase(customItemName)) {
                                    fifth = c.customItem;
                                }
                            }
                        }
                        for (String cropName : CustomCrops.cropMap.keySet()) {
                            if (name.equalsIgnoreCase(cropName)) {
                                Crop c = CustomCrops.cropMap.get(cropName);
                                if (type.equalsIgnoreCase("seed")) {
                                    fifth = c.seed;
                                }
                                if (type.equalsIgnoreCase("harvest")) {
                                    fifth = c.harvest;
                                }
                            }
                        }
                    }
                    if (fifth == null) {
                        fifth = new ItemStack(Material.getMaterial(middleId));
                    }

                    // Middle-right cell, letter F.
                    ItemStack sixth = null;
                    String middleRightId = recipeSection.getString("middleRightSlot");
                    if (middleRightId.contains("_")) {
                        String[] split = middleRightId.split("_", 2);
                        String name = split[0];
                        String type = split[1];
                        for (String customItemName : CustomCrops.customItemMap.keySet()) {
                            if (name.equalsIgnoreCase("CustomItem")) {
                                CustomItem c = CustomCrops.customItemMap.get(customItemName);
                                if (type.equalsIgnoreCase(customItemName)) {
                                    sixth = c.customItem;
                                }
                            }
                        }
                        for (String cropName : CustomCrops.cropMap.keySet()) {
                            if (name.equalsIgnoreCase(cropName)) {
                                Crop c = CustomCrops.cropMap.get(cropName);
                                if (type.equalsIgnoreCase("seed")) {
                                    sixth = c.seed;
                                }
                                if (type.equalsIgnoreCase("harvest")) {
                                    sixth = c.harvest;
                                }
                            }
                        }
                    }
                    if (sixth == null) {
                        sixth = new ItemStack(Material.getMaterial(middleRightId));
                    }

                    // Bottom-left cell, letter G, the first cell of the last row.
                    ItemStack seventh = null;
                    String bottomLeftId = recipeSection.getString("bottomLeftSlot");
                    if (bottomLeftId.contains("_")) {
                        String[] split = bottomLeftId.split("_", 2);
                        String name = split[0];
                        String type = split[1];
                        for (String customItemName : CustomCrops.customItemMap.keySet()) {
                            if (name.equalsIgnoreCase("CustomItem")) {
                                CustomItem c = CustomCrops.customItemMap.get(customItemName);
                                if (type.equalsIgnoreCase(customItemName)) {
                                    seventh = c.customItem;
                                }
                            }
                        }
                        for (String cropName : CustomCrops.cropMap.keySet()) {
                            if (name.equalsIgnoreCase(cropName)) {
                                Crop c = CustomCrops.cropMap.get(cropName);
                                if (type.equalsIgnoreCase("seed")) {
                                    seventh = c.seed;
                                }
                                if (type.equalsIgnoreCase("harvest")) {
                                    seventh = c.harvest;
                                }
                            }
                        }
                    }
                    if (seventh == null) {
                        seventh = new ItemStack(Material.getMaterial(bottomLeftId));
                    }

                    // Bottom-middle cell, letter H.
                    ItemStack eighth = null;
                    String bottomMiddleId = recipeSection.getString("bottomMiddleSlot");
                    if (bottomMiddleId.contains("_")) {
                        String[] split = bottomMiddleId.split("_", 2);
                        String name = split[0];
                        String type = split[1];
                        for (String customItemName : CustomCrops.customItemMap.keySet()) {
                            if (name.equalsIgnoreCase("CustomItem")) {
                                CustomItem c = CustomCrops.customItemMap.get(customItemName);
                                if (type.equalsIgnoreCase(customItemName)) {
                                    eighth = c.customItem;
                                }
                            }
                        }
                        for (String cropName : CustomCrops.cropMap.keySet()) {
                            if (name.equalsIgnoreCase(cropName)) {
                                Crop c = CustomCrops.cropMap.get(cropName);
                                if (type.equalsIgnoreCase("seed")) {
                                    eighth = c.seed;
                                }
                                if (type.equalsIgnoreCase("harvest")) {
                                    eighth = c.harvest;
                                }
                            }
                        }
                    }
                    if (eighth == null) {
                        eighth = new ItemStack(Material.getMaterial(bottomMiddleId));
                    }

                    // Bottom-right cell, letter I.
                    ItemStack ninth = null;
                    String bottomRightId = recipeSection.getString("bottomRightSlot");
                    if (bottomRightId.contains("_")) {
                        String[] split = bottomRightId.split("_", 2);
                        String name = split[0];
                        String type = split[1];
                        for (String customItemName : CustomCrops.customItemMap.keySet()) {
                            if (name.equalsIgnoreCase("CustomItem")) {
                                CustomItem c = CustomCrops.customItemMap.get(customItemName);
                                if (type.equalsIgnoreCase(customItemName)) {
                                    ninth = c.customItem;
                                }
                            }
                        }
                        for (String cropName : CustomCrops.cropMap.keySet()) {
                            if (name.equalsIgnoreCase(cropName)) {
                                Crop c = CustomCrops.cropMap.get(cropName);
                                if (type.equalsIgnoreCase("seed")) {
                                    ninth = c.seed;
                                }
                                if (type.equalsIgnoreCase("harvest")) {
                                    ninth = c.harvest;
                                }
                            }
                        }
                    }
                    if (ninth == null) {
                        ninth = new ItemStack(Material.getMaterial(bottomRightId));
                    }

                    // The result item follows the same id rules as the slots: a custom item, a
                    // crop seed or harvest, or a Material. Its amount is applied afterwards.
                    ItemStack output = null;
                    String outputItem = recipeSection.getString("outputItem");
                    if (outputItem.contains("_")) {
                        String[] split = outputItem.split("_", 2);
                        String name = split[0];
                        String type = split[1];
                        for (String customItemName : CustomCrops.customItemMap.keySet()) {
                            if (name.equalsIgnoreCase("CustomItem")) {
                                CustomItem c = CustomCrops.customItemMap.get(customItemName);
                                if (type.equalsIgnoreCase(customItemName)) {
                                    output = c.customItem;
                                }
                            }
                        }
                        for (String cropName : CustomCrops.cropMap.keySet()) {
                            if (name.equalsIgnoreCase(cropName)) {
                                Crop c = CustomCrops.cropMap.get(cropName);
                                if (type.equalsIgnoreCase("seed")) {
                                    output = c.seed;
                                }
                                if (type.equalsIgnoreCase("harvest")) {
                                    output = c.harvest;
                                }
                            }
                        }
                    }
                    if (output == null) {
                        output = new ItemStack(Material.getMaterial(outputItem));
                    }

                    // A missing outputItemAmount reads as 0, so the result stack gets amount 0.
                    // The amount is set on a copy, so the custom item or crop item it came from
                    // keeps its own.
                    int outputAmount = recipeSection.getInt("outputItemAmount");
                    output = new ItemStack(output);
                    // The amount is set before RecipeData and the ShapedRecipe are built, so both
                    // receive the stack with the configured amount.
                    output.setAmount(outputAmount);

                    // Normalises the case of the name, so tOMATO_Pot becomes Tomato_pot. Keys that
                    // differ only by case therefore share one recipeMap entry, and the later one
                    // overwrites it. The loop variable itself is reassigned, so the error messages
                    // below show this form when a later step fails.
                    recipeName = recipeName.substring(0, 1).toUpperCase() + recipeName.substring(1).toLowerCase();
                    // The nine slot stacks are passed in grid order, top row first and left to
                    // right within a row, followed by the output.
                    RecipeData r = new RecipeData(recipeName, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, output);
                    // load only adds or overwrites entries in this map and never removes any.
                    CustomCrops.recipeMap.put(recipeName, r);

                    // NamespacedKey lower-cases the name, so the key is customcrops:<name in lower
                    // case>.
                    ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(plugin, recipeName), output);
                    // One letter per cell, row by row. All nine cells are filled, so the
                    // ingredients must sit exactly in this layout, and the recipe cannot be
                    // shifted or shrunk within the grid.
                    recipe.shape("ABC", "DEF", "GHI");
                    // ExactChoice compares the whole item, meta included, not just its material. A
                    // custom item, seed or harvest cell only accepts a stack matching that item. A
                    // plain Material cell expects an unmodified stack of that type.
                    recipe.setIngredient('A', new RecipeChoice.ExactChoice(first));
                    recipe.setIngredient('B', new RecipeChoice.ExactChoice(second));
                    recipe.setIngredient('C', new RecipeChoice.ExactChoice(third));
                    recipe.setIngredient('D', new RecipeChoice.ExactChoice(fourth));
                    recipe.setIngredient('E', new RecipeChoice.ExactChoice(fifth));
                    recipe.setIngredient('F', new RecipeChoice.ExactChoice(sixth));
                    recipe.setIngredient('G', new RecipeChoice.ExactChoice(seventh));
                    recipe.setIngredient('H', new RecipeChoice.ExactChoice(eighth));
                    recipe.setIngredient('I', new RecipeChoice.ExactChoice(ninth));
                    try {
                        // Adding a recipe whose key is already registered throws; it is ignored
                        // here. A reload resets the server's recipes first, so it keeps none of
                        // its own earlier ones.
                        plugin.getServer().addRecipe(recipe);
                    } catch (Exception ex) {
                    }
                    // Counts the recipes in recipeMap, which the recipes menu pages through.
                    recipeCount++;
                } catch (Exception e) {
                    // Both status flags are cleared, whichever of load or reload is running, so
                    // one bad recipe marks the whole pass as failed.
                    plugin.successLoad = false;
                    plugin.successReload = false;
                    // The text comes from the language file, with {recipe} replaced by the
                    // recipe's name.
                    Bukkit.getLogger().warning(plugin.consolePrefix + plugin.langFile.getString("error-occurred-recipe").replace("{recipe}", recipeName));
                    // String.valueOf turns a null message into the text null, since replace throws
                    // on a null replacement. A null message is common for a NullPointerException,
                    // such as one raised by a missing slot.
                    Bukkit.getLogger().warning(plugin.consolePrefix + plugin.langFile.getString("error-message").replace("{message}", String.valueOf(e.getMessage())));
                }
            }
        } catch (Exception ex) {
        }
        // Zero is reached when the Recipes section is missing or empty, when the file could not be
        // parsed on the first call, or when every recipe failed.
        if (recipeCount == 0) {
            // The warning text is also taken from the language file, under the no-recipes-found
            // key.
            Bukkit.getLogger().warning(plugin.consolePrefix + plugin.langFile.getString("no-recipes-found"));
        }
        // Assigned once after the loop, so each load replaces the previous count rather than
        // adding to it.
        plugin.recipesCount = recipeCount;
    }

    /**
     * Has no steps of its own. It rereads the file, resolves every recipe and registers it again
     * exactly as the first load does.
     */
    public static void reload() {
        load();
    }
}
