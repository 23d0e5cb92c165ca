package me.lorralor.customcrops.cropmanager.cropactions;

import java.util.Arrays;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.utils.CalculationUtils;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Gives configured seeds a random chance to drop when grass or ferns are broken.
 */
public class SeedDrop implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    private Material[] grassBlocks = new Material[]{
            Material.GRASS,
            Material.TALL_GRASS,
            Material.FERN,
            Material.LARGE_FERN
    }; // Blocks that seeds can drop from

    // When the player breaks a grass block, this event occurs
    @EventHandler
    public void onGrassBreak(final BlockBreakEvent e) {

        if (!e.isCancelled()) { // Check if event passed

            if (plugin.getConfig().getBoolean("enable-seed-drops")) { // Check if seed drops are enabled

                // Check if block is grass
                if (Arrays.asList(grassBlocks).contains(e.getBlock().getType())) {

                    ConfigurationSection section = plugin.getConfig().getConfigurationSection("seed-drop-chances");
                    // Keys under seed-drop-chances must be cropMap names; an unknown name gives a
                    // null crop, and the catch below skips it.
                    for (String cropName : section.getKeys(false)) {
                        Crop c = CustomCrops.cropMap.get(cropName);
                        // A percentage, so a fractional chance such as 0.5 is kept.
                        final double chance = section.getDouble(cropName);

                        int canDrop = CalculationUtils.randomAmountWithChance(0, 1, chance);

                        if (canDrop == 1) { // Can the seed drop

                            try {
                                final ItemStack seed = c.seed;
                                // Sets the amount on the crop's own seed stack before dropping it.
                                seed.setAmount(1);

                                e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
                                e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), seed);

                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            }
        }

    }
}
