package me.lorralor.customcrops.cropmanager.cropbugfixes;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.utils.StringUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

/**
 * Keeps water and lava from washing away or covering crop blocks.
 */
public class WaterDestroy implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    // Prevent liquids from destroying crops
    @EventHandler
    public void waterWash(BlockFromToEvent e) {
        // The catch also covers a missing crop section, in which case flow is simply allowed.
        try {
            String loc1;

            // Go through crop data
            for (String s : plugin.growingCropData.getConfigurationSection("crop").getKeys(false)) {

                // Only the destination block is checked; the source of the flow does not matter.
                loc1 = StringUtils.toLocString(e.getToBlock().getLocation(), false, false, null);

                if (s.equalsIgnoreCase(loc1)) {
                    e.setCancelled(true);
                }
            }
        } catch (Exception ex) {

        }
    }

    // Prevent liquid from being placed on top of crops
    @EventHandler
    public void fluidPlace(PlayerBucketEmptyEvent e) {

        // Get block where liquid from bucket will go
        final Block block = e.getBlockClicked().getRelative(e.getBlockFace());
        // The state is captured before the bucket empties so it can be resent if the event is
        // cancelled.
        final BlockState s = block.getState();

        // Go through crop data
        for (String s1 : plugin.growingCropData.getConfigurationSection("crop").getKeys(false)) {

            String loc1 = StringUtils.toLocString(block.getLocation(), false, false, null);

            if (s1.equalsIgnoreCase(loc1)) { // Check if location of a crop
                e.setCancelled(true);
                // Resends the original block state so the client drops any liquid it showed ahead
                // of the cancel.
                s.update();
            }
        }
    }

    // Prevent liquid from being placed on top of crops (different event)
    @EventHandler
    public void fluidPlaceByDispenser(BlockDispenseEvent e) {

        // Get world
        final World w = e.getBlock().getWorld();
        // Get location
        final Location loc = e.getVelocity().toLocation(w);

        // Go through crop data
        for (String s1 : plugin.growingCropData.getConfigurationSection("crop").getKeys(false)) {

            String loc1 = StringUtils.toLocString(loc, false, false, null);

            // Check if location of a crop
            if (e.getItem().getType().equals(Material.WATER_BUCKET) || e.getItem().getType().equals(Material.LAVA_BUCKET)) {

                if (s1.equalsIgnoreCase(loc1)) {
                    e.setCancelled(true);
                }

            }
        }
    }
}
