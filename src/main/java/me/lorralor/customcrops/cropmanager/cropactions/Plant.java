package me.lorralor.customcrops.cropmanager.cropactions;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.playermanager.PlayerData;
import me.lorralor.customcrops.utils.ColorFormat;
import me.lorralor.customcrops.utils.SkullBlockTexture;
import me.lorralor.customcrops.utils.StringUtils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Listens for seed placement on farmland; a matching seed is turned into a textured head and
 * recorded in growingCropData under its location.
 */
public class Plant implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    // When the player tries to plant a crop, this event occurs
    @EventHandler
    public void onPlant(BlockPlaceEvent e) {

        Player p = e.getPlayer();

        if (!e.isCancelled()) { // Check if event passed

            Block soilBlock = e.getBlock().getLocation().add(0, -1, 0).getBlock(); // Get soil block
            Block cropBlock = e.getBlock().getLocation().getBlock(); // Get crop block

            if (soilBlock.getType() == Material.FARMLAND) { // Check if soil is farmland

                // Go through all crops
                for (String cropString : CustomCrops.cropMap.keySet()) {

                    Crop crop = CustomCrops.cropMap.get(cropString); // Get crop from hashmap

                    // Every crop is checked, so if two crops share a similar seed item each one
                    // runs the plant steps for the same block.
                    if (crop.seed.isSimilar(p.getItemInHand())) { // Check if seed is same as crops

                        // Reads moisture by stripping the block data string, e.g.
                        // "minecraft:farmland[moisture=7]" gives 7; any other format of that
                        // string makes parseInt throw.
                        int farmlandMoistureLevel = Integer.parseInt(soilBlock.getBlockData().getAsString().replace("minecraft:farmland[moisture=", "").replace("]", ""));
                        int lightLevel = soilBlock.getLightLevel(); // Get light level

                        if (checkWetSoil(crop, farmlandMoistureLevel)) { // Check if soil is wet

                            if(checkLightLevel(crop, lightLevel)) { // Check if sufficient light

                                if (p.getGameMode() != GameMode.CREATIVE) // Check for creative
                                    p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1); // Remove item from player

                                // Set crop block as a head with the crop's texture
                                SkullBlockTexture.setSkullURL(crop.harvestData.get(0).get(0).harvest.headTexture, cropBlock);

                                // The record is written after the head is set; blocks whose
                                // location is missing from growingCropData are ignored by the
                                // piston, TNT and liquid guards.
                                saveCropData(cropString, cropBlock); // Save crop data
                                PlayerData.addPlantedCrops(p.getName(), 1); // Add one to player plant data
                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ColorFormat.format(plugin.langFile.getString("crop-planted").replace("{crop}", crop.cropName)))); // Send message to player

                            } else {
                                e.setCancelled(true);
                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ColorFormat.format(plugin.langFile.getString("not-enough-light"))));
                            }


                        } else {
                            e.setCancelled(true);
                            p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ColorFormat.format(plugin.langFile.getString("farmland-not-wet"))));
                        }
                    }
                }

            }
        }

    }

    // Check if the soil has high enough light level
    private boolean checkLightLevel(Crop crop, int blockLightLevel) {
        // Inclusive comparison: a crop needing 9 light plants at exactly 9.
        if (crop.requiredLight <= blockLightLevel) {
            return true;
        }
        return false;
    }

    // Check of soil is wet
    private boolean checkWetSoil(Crop c, int wetness) {

        if (c.needWetSoil) { // If the crop needs wet soil
            // Only full moisture counts as wet; farmland at 6 is rejected even though it is still
            // moist.
            if (wetness == 7) { // If the soil is wet enough
                return true;
            } else { // Soil not wet enough
                return false;
            }
        }
        return true;
    }

    /**
     * Overwrites any earlier entry at the same location string and saves the file straight away.
     */
    private void saveCropData(String cropFileName, Block block) {

        // The plant time in milliseconds serves as the crop ID, so two crops planted in the same
        // millisecond share an ID.
        long plantID = System.currentTimeMillis();
        String locString = StringUtils.toLocString(block.getLocation(), false, false, null);

        // Save data to crop data config
        plugin.growingCropData.set("crop." + locString + ".growPercent", 0);
        plugin.growingCropData.set("crop." + locString + ".cropID", plantID);
        plugin.growingCropData.set("crop." + locString + ".cropFileName", cropFileName);
        plugin.growingCropData.save();
    }
}
