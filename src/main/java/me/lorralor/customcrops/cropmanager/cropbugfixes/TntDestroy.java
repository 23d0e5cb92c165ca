package me.lorralor.customcrops.cropmanager.cropbugfixes;

import java.util.ArrayList;
import java.util.List;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.utils.StringUtils;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

/**
 * Keeps explosions from destroying blocks at recorded crop locations.
 */
public class TntDestroy implements Listener{

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    // Prevents TNT from breaking planted crops
    @EventHandler
    public void tntDestroy(EntityExplodeEvent e) {
        // Iterates a copy because removing from the event's own list while looping over it would
        // throw ConcurrentModificationException.
        List<Block> blockList = new ArrayList<Block>();
        blockList.addAll(e.blockList());

        // Go through block that TNT will damage
        for(Block block : blockList){

            // Go through crop data
            for(String s : plugin.growingCropData.getConfigurationSection("crop").getKeys(false)){

                String loc1 = StringUtils.toLocString(block.getLocation(), false, false, null);

                if(s.equalsIgnoreCase(loc1)) { // Check if location of a crop
                    // The block is taken out of the explosion list; the explosion itself still
                    // happens.
                    e.blockList().remove(block); // Remove block from list
                }
            }
        }

    }
}
