/*
 * Cancels a block placement made with the off hand when the off-hand item matches any crop
 * harvest, crop seed or custom item held in the shared static maps; a match in any one map is
 * enough to cancel.
 */
package me.lorralor.customcrops.cropmanager.cropbugfixes;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.objects.CustomItem;
import me.lorralor.customcrops.utils.ItemSimilar;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.EquipmentSlot;

public class LeftHandPlace implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    // Prevent players from placing custom items, crops and seeds with the left hand
    @EventHandler
    public void placeWithLeftHand(BlockPlaceEvent e) {

        // Placements another listener has already cancelled are skipped, so nothing here can
        // un-cancel them.
        if (!e.isCancelled()) { // Check if canceled

            // Main-hand placements go to RightHandPlace, which checks harvests and custom items
            // but not seeds, so seeds can still be planted from the main hand.
            if (e.getHand().equals(EquipmentSlot.OFF_HAND)) { // Check if left hand was used

                // Go through crops
                for (String s : CustomCrops.cropMap.keySet()) {

                    Crop c = CustomCrops.cropMap.get(s);

                    // The loops do not stop at the first match; cancelling again is harmless, and
                    // later entries cannot undo it.
                    if (ItemSimilar.isSimilar(e.getPlayer().getEquipment().getItemInOffHand(), c.harvest))
                        e.setCancelled(true);

                    if (ItemSimilar.isSimilar(e.getPlayer().getEquipment().getItemInOffHand(), c.seed))
                        e.setCancelled(true);
                }

                // Go through custom items
                for (String s : CustomCrops.customItemMap.keySet()) {

                    CustomItem c = CustomCrops.customItemMap.get(s);

                    if (ItemSimilar.isSimilar(e.getPlayer().getEquipment().getItemInOffHand(), c.customItem))
                        e.setCancelled(true);
                }


            }
        }
    }
}
