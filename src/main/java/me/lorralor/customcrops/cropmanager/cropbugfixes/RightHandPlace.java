package me.lorralor.customcrops.cropmanager.cropbugfixes;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.objects.CustomItem;
import me.lorralor.customcrops.utils.ItemSimilar;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Cancels main-hand placement of harvests and custom items; seeds are left to Plant, which handles
 * them.
 */
public class RightHandPlace implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    // Prevent players from placing custom items with their right hand
    @EventHandler
    public void rightHandPlace(BlockPlaceEvent e) {

        if (!e.isCancelled()) { // Check if event passed

            if (e.getHand().equals(EquipmentSlot.HAND)) { // Check if block was placed with right hand

                // Go through crops
                for (String s : CustomCrops.cropMap.keySet()) {

                    Crop c = CustomCrops.cropMap.get(s);

                    // Unlike the off-hand check, seeds are not compared here.
                    if (ItemSimilar.isSimilar(e.getPlayer().getEquipment().getItemInHand(), c.harvest))
                        e.setCancelled(true);
                }

                // Go through custom items
                for (String s : CustomCrops.customItemMap.keySet()) {

                    CustomItem c = CustomCrops.customItemMap.get(s);

                    if (ItemSimilar.isSimilar(e.getPlayer().getEquipment().getItemInHand(), c.customItem))
                        e.setCancelled(true);
                }

            }
        }
    }
}
