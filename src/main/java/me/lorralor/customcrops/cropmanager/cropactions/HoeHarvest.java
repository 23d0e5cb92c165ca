/*
 * Lets a player harvest a custom crop by right-clicking its head block with a hoe instead of
 * breaking it. The interact handler matches the clicked block's location string against the keys
 * under crop. in growingCropData. On a match it charges the hoe, cancels the click, removes the
 * block and reuses Harvest's static helpers to delete the stored entry and drop the loot. The hoes
 * array is shared: GetInfo reads it to skip showing crop info while a hoe is held, so both
 * listeners can react to the same click without overlap.
 */
package me.lorralor.customcrops.cropmanager.cropactions;

import java.util.Arrays;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.playermanager.PlayerData;
import me.lorralor.customcrops.utils.StringUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class HoeHarvest implements Listener {
    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);
    /**
     * Hoe types accepted for harvesting; GetInfo also reads this array, so adding a type here
     * changes both handlers. hoeDurability has a separate break check per type, so a new entry
     * without a matching branch there is damaged but never removed.
     */
    public static Material[] hoes = new Material[] {Material.WOODEN_HOE, Material.STONE_HOE, Material.IRON_HOE, Material.GOLDEN_HOE, Material.DIAMOND_HOE, Material.NETHERITE_HOE};

    @EventHandler
    public void hoeHarvest(PlayerInteractEvent e) {

        // The whole feature is gated by the enable-hoe-harvest config flag, which is read again on
        // every click.
        if (plugin.getConfig().getBoolean("enable-hoe-harvest")){
            // If the player right-clicks a crop with a hoe
            if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getHand().equals(EquipmentSlot.HAND))
                if (e.getClickedBlock().getType().equals(Material.PLAYER_HEAD) || e.getClickedBlock().getType().equals(Material.LEGACY_SKULL)) {
                    // With the HAND check above, only main-hand clicks while holding a listed hoe
                    // get past this point.
                    if (Arrays.asList(HoeHarvest.hoes).contains(e.getPlayer().getItemInHand().getType())) {
                        Block cropBlock = e.getClickedBlock();
                        Location cropLocation = e.getClickedBlock().getLocation();
                        // Any exception in the lookup or harvest is swallowed, for example a crop
                        // file name absent from cropMap. A failure partway through leaves earlier
                        // steps such as the sound, the harvest count and the durability loss
                        // already applied.
                        try {
                            // Run code for every crop that is in growingCropData.yml including dead crops
                            for (String s1 : plugin.growingCropData.getConfigurationSection("crop.").getKeys(false)) {
                                // If crop's location matches with this one
                                String locString = StringUtils.toLocString(cropLocation, false, false, null);
                                // The clicked location is built by toLocString with the same flags
                                // the other crop listeners use, and it is compared to each key
                                // ignoring case.
                                if (s1.equalsIgnoreCase(locString)) {
                                    // Define player
                                    Player p = e.getPlayer();
                                    // Stop other sounds and play destroy crop sound
                                    p.stopSound(Sound.BLOCK_STONE_BREAK);
                                    p.playSound(cropLocation, Sound.BLOCK_CROP_BREAK, 1.0f, 1.0f);
                                    // Add +1 to the harvested crop's amount
                                    PlayerData.addHarvestedCrops(p.getName(), 1);
                                    // Hoe harvest cause durability loss
                                    hoeDurability(p);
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
                                    // The file name and growPercent must be read before this
                                    // point, because clearCropData deletes this crop's section and
                                    // saves the file. The stored growPercent is the key into the
                                    // crop's harvestData for its drop table.
                                    cropBlock.setType(Material.AIR);
                                    Harvest.clearCropData(cropBlock);
                                    Harvest.dropItemToGround(cropBlock, c, cropFileName, closestGrowPercent);
                                }
                            }
                        } catch (Exception ex) {}
                    }
                }
        }
    }

    /**
     * Only in survival mode, adds 2 to the item's damage value per harvest. Once the new damage
     * reaches that type's limit, the hoe is replaced with air and a break sound plays. Example: a
     * wooden hoe at damage 56 goes to 58 and is kept; the next harvest makes it 60, which is at
     * least 59, so it is removed. Each later type check reads the hand again, so after a removal
     * it sees air and no other branch fires.
     */
    private void hoeDurability(Player p) {
        // Damages the hoe and removes it once its durability limit is reached
        if (Arrays.asList(HoeHarvest.hoes).contains(p.getItemInHand().getType())) {
            if (p.getGameMode().equals(GameMode.SURVIVAL)) {
                short originalDurability = p.getItemInHand().getDurability();
                short newDurability = (short)(originalDurability + 2);
                p.getItemInHand().setDurability(newDurability);

                if (p.getItemInHand().getType().equals(Material.WOODEN_HOE)) {
                    if (newDurability >= 59) {
                        p.setItemInHand(new ItemStack(Material.AIR));
                        p.playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
                    }
                }

                if (p.getItemInHand().getType().equals(Material.STONE_HOE)) {
                    if (newDurability >= 131) {
                        p.setItemInHand(new ItemStack(Material.AIR));
                        p.playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
                    }
                }

                if (p.getItemInHand().getType().equals(Material.IRON_HOE)) {
                    if (newDurability >= 250) {
                        p.setItemInHand(new ItemStack(Material.AIR));
                        p.playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
                    }
                }

                if (p.getItemInHand().getType().equals(Material.GOLDEN_HOE)) {
                    if (newDurability >= 32) {
                        p.setItemInHand(new ItemStack(Material.AIR));
                        p.playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
                    }
                }

                if (p.getItemInHand().getType().equals(Material.DIAMOND_HOE)) {
                    if (newDurability >= 1561) {
                        p.setItemInHand(new ItemStack(Material.AIR));
                        p.playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
                    }
                }

                if (p.getItemInHand().getType().equals(Material.NETHERITE_HOE)) {
                    if (newDurability >= 2031) {
                        p.setItemInHand(new ItemStack(Material.AIR));
                        p.playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
                    }
                }
            }
        }
    }

}
