/*
 * Updates the head textures of planted crops as they grow. cropGrowingRunnable schedules cropGrow
 * to run every 10 ticks. Each pass walks the entries under "crop." in growingCropData and works
 * out each crop's grow percent. When a crop's stage changes, the pass stores the new stage, saves
 * the file and sets the skull block's texture. updateGrowing runs a pass at once with
 * refreshGrowing set, so every crop is redrawn even if its stage is unchanged.
 */
package me.lorralor.customcrops.runnables;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.objects.HarvestData;
import me.lorralor.customcrops.utils.CalculationUtils;
import me.lorralor.customcrops.utils.SkullBlockTexture;
import me.lorralor.customcrops.utils.StringUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.scheduler.BukkitScheduler;

public class CropGrowing {

	public static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);
	/**
	 * Set only by updateGrowing and cleared in cropGrow's finally block, so it lasts for exactly
	 * one pass.
	 */
	public static boolean refreshGrowing = false;
	
	public static void updateGrowing() {
		refreshGrowing = true;
		cropGrow();
	}
	
	public static void cropGrowingRunnable() {
		  BukkitScheduler scheduler = Bukkit.getScheduler();
          // Scheduled as a sync task with delay 0 and period 10 ticks, so each pass and its block
          // changes run on the main server thread.
          scheduler.scheduleSyncRepeatingTask(plugin, new Runnable() {
        	  @Override
        	  public void run() {
        		  cropGrow();
        	  }     
          }, 0, 10);
	}

       public static void cropGrow() {
           try {
               for(String cropKey : plugin.growingCropData.getConfigurationSection("crop.").getKeys(false)) {
                   try {
                       ConfigurationSection section = plugin.growingCropData.getConfigurationSection("crop." + cropKey + ".");
                       String cropFileName = section.getString("cropFileName");
                       Crop crop = CustomCrops.cropMap.get(cropFileName);
                       // cropID is used as the plant time in milliseconds, because remainingTime
                       // subtracts the current time from it. The result is whole seconds left,
                       // clamped at 0. A cropID of 0 gives 0, which counts as fully grown.
                       int remainingTime = CalculationUtils.remainingTime(section.getLong("cropID"), crop.growTime);
                       // With growTime 100 and 40 seconds left, this gives (100 - 40) / 100 * 100
                       // = 60 percent.
                       int growPercent = (int) (((crop.growTime - remainingTime) / crop.growTime) * 100);
                       // Stays 0 unless a key above 0 is at or below growPercent. With keys 0, 50
                       // and 100 at 60%, the loop picks 50.
                       int closestGrowPercent = 0;
                       for (int percent : crop.harvestData.keySet()) {
                           if (percent > closestGrowPercent && percent <= growPercent) {
                               closestGrowPercent = percent;
                           }
                       }
                   
                       // Writes the file and the block only when the stage has changed, or when
                       // updateGrowing forces a redraw.
                       if (closestGrowPercent != section.getInt("growPercent") || refreshGrowing) {
                           section.set("growPercent", closestGrowPercent);
                           plugin.growingCropData.save();
                           // The entry's key is the crop's location string, which is turned back
                           // into a block here.
                           Location cropLocation = StringUtils.fromLocString(cropKey, false);
                           Block cropBlock = cropLocation.getBlock();
                           // Throws NullPointerException when no stage key is 0 and the crop is below
                           // its lowest stage; the catch then skips this crop.
                           HarvestData harvestData = crop.harvestData.get(closestGrowPercent).get(0).harvest;
                           SkullBlockTexture.setSkullURL(harvestData.headTexture, cropBlock);
                       }
                   } catch (NullPointerException e) {
                       // Missing or incomplete crop data skips this crop silently
                   }
               }
           } catch (NullPointerException e) {
               // A missing crop section ends this pass silently
           } finally {
               // Runs even when an exception other than NullPointerException leaves the loop, so a
               // forced refresh never carries over to the next pass.
               refreshGrowing = false;
           }
       }

}
