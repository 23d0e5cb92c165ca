package me.lorralor.customcrops.cropmanager.cropbugfixes;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.utils.StringUtils;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;

/**
 * Cancels piston pushes and pulls that would move a block at a recorded crop location.
 */
public class PistonBreak implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    // Prevent pistons from moving crops
    @EventHandler
    public void pistonExtend(BlockPistonExtendEvent e) {

        // Get blocks pushed out by the piston
        for (Block b : e.getBlocks()) {

            String loc1;

            // Go through crop data
            for (String s : plugin.growingCropData.getConfigurationSection("crop").getKeys(false)) {

                // Location strings are compared case-insensitively against the saved keys, so they
                // must be built with the same arguments as in Plant.
                loc1 = StringUtils.toLocString(b.getLocation(), false, false, null);

                if (s.equalsIgnoreCase(loc1)) { // Check if location of a crop
                    e.setCancelled(true); // Cancel event
                }
            }
        }
    }

    // Prevent pistons from moving crops (different event)
    @EventHandler
    public void pistonRetract(BlockPistonRetractEvent e) {

        // Get blocks pulled by the piston
        for (Block b : e.getBlocks()) {

            String loc1;

            // Go through crop data
            for (String s : plugin.growingCropData.getConfigurationSection("crop").getKeys(false)) {

                loc1 = StringUtils.toLocString(b.getLocation(), false, false, null);

                if (s.equalsIgnoreCase(loc1)) { // Check if location of a crop
                    e.setCancelled(true); // Cancel event
                }
            }
        }
    }
}
