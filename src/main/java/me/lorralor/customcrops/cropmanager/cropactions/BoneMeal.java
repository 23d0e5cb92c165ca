package me.lorralor.customcrops.cropmanager.cropactions;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.packets.HandAnimationPacket;
import me.lorralor.customcrops.utils.CalculationUtils;
import me.lorralor.customcrops.utils.ColorFormat;
import me.lorralor.customcrops.utils.StringUtils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Listener that lets players bone meal a crop head to move its stored planting time earlier, so
 * the crop reaches full growth sooner.
 */
public class BoneMeal implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    @EventHandler
    public void onBonemeal(PlayerInteractEvent e) {

        // If the player clicked on a crop
        Player p = e.getPlayer();
        // Only main-hand right clicks on a block count; without the hand check the event also
        // fires for the off hand and the action would run twice per click.
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getHand().equals(EquipmentSlot.HAND))
            if (e.getClickedBlock().getType().equals(Material.PLAYER_HEAD) || e.getClickedBlock().getType().equals(Material.LEGACY_SKULL)) {
                // If the player holds bone meal
                if (e.getPlayer().getItemInHand().getType().equals(Material.BONE_MEAL)) {
                    // A block counts as a crop only when its location key exists under "crop." in
                    // the growing crop data, so heads placed by players are not affected.
                    Block block = e.getClickedBlock();
                    Location loc = block.getLocation();
                    // The location string must be built exactly as it was when the crop was
                    // planted, or no key will match.
                    String locString1 = StringUtils.toLocString(loc, false, false, null);
                    // The keys are compared ignoring case, so this is a linear scan over every
                    // growing crop on each click.
                    for (String locString2 : plugin.growingCropData.getConfigurationSection("crop.").getKeys(false)) {
                        // After a match the loop keeps scanning, so a second key equal ignoring
                        // case would be bone mealed again on the same click.
                        if (locString1.equalsIgnoreCase(locString2)) {
                            // Animate hand
                            HandAnimationPacket.animateHand(e.getPlayer());
                            // Get the section
                            ConfigurationSection section = plugin.growingCropData.getConfigurationSection("crop." + locString2);
                            // Get Crop c from cropMap
                            Crop c = plugin.cropMap.get(section.getString("cropFileName"));

                            // If crop is bonemealable and bonemealing is enabled
                            if (c.bonemealable && plugin.getConfig().getBoolean("enable-bone-meal")) {
                                // Get crop planting time
                                long plantID = section.getLong("cropID");
                                // Crop ID after bone meal
                                long newPlantID = 0;
                                // Get crops bone meal reduce time
                                int growTimeInMs = c.bonemealTimeReduce * 1000;
                                // Remaining time for that (new planted) crop to grow
                                int remainingTime = CalculationUtils.remainingTime(plantID, c.growTime);
                                // If remaining time is not 0 and crop is bonemealable
                                if (remainingTime != 0) {
                                    // If the player is in survival, take an item away from them
                                    if (p.getGameMode().equals(GameMode.SURVIVAL))
                                    // Take bone meal off from player's hand
                                    p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);

                                    // Calculate new crop ID/planting time
                                    newPlantID = plantID - growTimeInMs;
                                    // Update it in the yml file
                                    plugin.growingCropData.set("crop." + locString2 + ".cropID", newPlantID);
                                    // Saved at once so the earlier planting time is kept through a
                                    // restart.
                                    plugin.growingCropData.save();
                                    // Do the effects (sound & particle)
                                    loc.getWorld().spawnParticle(Particle.CLOUD, loc.add(0.5, 0.5, 0.5), 10, 0.1, 0.1, 0.1, .01);
                                    // The volume of 10 makes the sound carry past the default
                                    // range, and the negative pitch falls back to the lowest pitch
                                    // the client plays.
                                    e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.BLOCK_SAND_BREAK , 10, -4);
                                } else {
                                    // Send action bar message, crop is already fully grown
                                    p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ColorFormat.format(plugin.langFile.getString("already-grown"))));

                                }
                            } else {
                                // Send action bar message, bone meal is disabled for this crop
                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ColorFormat.format(plugin.langFile.getString("bonemeal-disabled"))));
                            }
                        }
                    }
                }
            }
    }

}
