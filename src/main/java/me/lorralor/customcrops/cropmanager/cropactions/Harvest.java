package me.lorralor.customcrops.cropmanager.cropactions;

import java.util.List;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Chances;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.objects.HarvestChance;
import me.lorralor.customcrops.playermanager.PlayerData;
import me.lorralor.customcrops.utils.CalculationUtils;
import me.lorralor.customcrops.utils.StringUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Listener that turns breaking a crop head into dropping the crop's custom items and removing its
 * stored data.
 */
public class Harvest implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    @EventHandler
    public void onHarvest(BlockBreakEvent e) {
        // If the event isn't cancelled and the broken block is a player head
        if (!e.isCancelled())
            if (e.getBlock().getType().equals(Material.PLAYER_HEAD)) {
                Block cropBlock = e.getBlock();
                Location cropLocation = e.getBlock().getLocation();
                // Any exception is swallowed, so if a crop fails to load, the block break simply
                // goes on as a normal break.
                try {
                    // Run code for every crop that is in growingCropData.yml including dead crops
                    for (String s1 : plugin.growingCropData.getConfigurationSection("crop.").getKeys(false)) {
                        // If crop's location matches with this one
                        String locString = StringUtils.toLocString(cropLocation, false, false, null);
                        // Only player heads stored as crops are handled, and other heads break as
                        // normal.
                        if (s1.equalsIgnoreCase(locString)) {
                            // Define player
                            Player p = e.getPlayer();
                            // Stop other sounds and play destroy crop sound
                            p.stopSound(Sound.BLOCK_STONE_BREAK);
                            // The break sound for stone is stopped and a crop break sound is
                            // played, so the head sounds like a crop.
                            p.playSound(cropLocation, Sound.BLOCK_CROP_BREAK, 1.0f, 1.0f);
                            // Add +1 to the harvested crop's amount
                            PlayerData.addHarvestedCrops(p.getName(), 1);
                            // Cancel the event and drop items to ground
                            e.setCancelled(true);

                            // Define section
                            ConfigurationSection section = plugin.growingCropData.getConfigurationSection("crop." + s1 + ".");

                            // Get the crop file name
                            String cropFileName = section.getString("cropFileName");

                            // Get Crop c from cropMap
                            Crop c = plugin.cropMap.get(cropFileName);
                            // Get the growPercent, for calculating drops
                            int closestGrowPercent = section.getInt("growPercent");


                            // The block is cleared by hand and the event is cancelled, so the head
                            // item itself never drops.
                            cropBlock.setType(Material.AIR);
                            // The data is removed before drops are rolled, so the crop cannot be
                            // harvested twice.
                            clearCropData(cropBlock);
                            // Drops use the growPercent stored with the crop, so they match the
                            // last recorded stage, not the current time.
                            dropItemToGround(cropBlock, c, cropFileName, closestGrowPercent);
                        }
                    }
                } catch (Exception ex) {}
            }
    }

    /**
     * Removes the crop's entry from the growing crop data and saves, so the location no longer
     * counts as a crop.
     */
    public static void clearCropData(Block block) {
        // Delete the section of the growing crop data
        String locString = StringUtils.toLocString(block.getLocation(), false, false, null);
        plugin.growingCropData.set("crop." + locString, null);
        plugin.growingCropData.save();
    }

    /**
     * Drops for each harvest entry at this grow percent are rolled and dropped at the block.
     */
    public static void dropItemToGround(Block block, Crop crop, String cropFileName, int growPercent) {
        // Get the harvest chances of the crop for this grow percent
        List<HarvestChance> harvestChances = crop.harvestData.get(growPercent);
        // harvestData must hold an entry for every stored growPercent; a missing entry makes the
        // caller's catch swallow the error and no drops are made.
        for (HarvestChance harvestChance : harvestChances) {
            // For every harvestItem calculate how many items to drop
            for (ItemStack i : harvestChance.harvest.drops) {
                ItemMeta meta = i.getItemMeta();
                // This key has to be built the same way as the key used when chanceMap was filled,
                // including the item meta text with its spaces taken out.
                String path = cropFileName + "_" + growPercent + "_" + meta.toString().replace(" ","") + "_" + i.getData().toString();
                Chances chance = plugin.chanceMap.get(path);
                // A rolled amount of 0 means no drop for this item.
                int calculatedAmount = CalculationUtils.randomAmountWithChance(chance.minAmount, chance.maxAmount, chance.chance);

                if (calculatedAmount != 0) {
                    // Drop item to ground with calculated amount
                    i.setAmount(calculatedAmount);
                    // setAmount changes the ItemStack held by the crop's harvest data, so the
                    // rolled amount stays on that stack.
                    block.getWorld().dropItemNaturally(block.getLocation(), i);
                }
            }
        }
    }
}
