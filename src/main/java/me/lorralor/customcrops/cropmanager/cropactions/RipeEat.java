package me.lorralor.customcrops.cropmanager.cropactions;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.packets.HandAnimationPacket;
import me.lorralor.customcrops.utils.ColorFormat;
import me.lorralor.customcrops.utils.ItemSimilar;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Lets players eat edible harvest items with a right click, restoring hunger after a short delay.
 */
public class RipeEat implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    // When the player consumes edible crops, this event occurs
    @EventHandler
    public void interactionEat(final PlayerInteractEvent e) {

        boolean pass = false;

        // Check if right-click block
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getHand().equals(EquipmentSlot.HAND)) {
            pass = true;
        }

        // Check if right-click air
        if (e.getAction().equals(Action.RIGHT_CLICK_AIR) && e.getHand().equals(EquipmentSlot.HAND)) {
            pass = true;
        }

        // If player right-clicked a block
        try {
            // getClickedBlock is null for air clicks; the caught exception leaves pass as set
            // above.
            if (e.getClickedBlock().getType().isInteractable()) {
                // Clicking a chest, door or other usable block keeps its normal action instead of
                // eating.
                pass = false; // If block is interactable
            }
        } catch (final NullPointerException ex) {

        }

        if (pass) { // If passes conditions

            // Go through crops
            for (String cropName : CustomCrops.cropMap.keySet()) {

                Crop c = CustomCrops.cropMap.get(cropName);

                if (c.edible) {

                    final ItemStack item1 = c.harvest;
                    final ItemStack item2 = e.getPlayer().getItemInHand();

                    final Player p = e.getPlayer();

                    // If player is holding one of the custom crops harvests
                    if (ItemSimilar.isSimilar(item1, item2)) {

                        // If in survival
                        if (p.getGameMode().equals(GameMode.SURVIVAL)) {

                            final int hungerLevel = p.getFoodLevel();

                            // If game mode is survival
                            if (p.getGameMode().equals(GameMode.SURVIVAL)) {

                                // 20 is the full food bar; at 20 nothing is eaten and the player
                                // gets the not-hungry message.
                                if (hungerLevel < 20) {

                                    // Animate the hand
                                    HandAnimationPacket.animateHand(e.getPlayer());

                                    // Remove crop from players hand
                                    p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);

                                    // Computed before the delay so the value is based on hunger at
                                    // click time; capped at the full bar, e.g. 18 plus 4 gives 20.
                                    final int modifiedHungerLevel = Math.min(hungerLevel + c.feedAmount, 20);
                                    p.playSound(p.getLocation(), Sound.ENTITY_HORSE_EAT, 1.0f, 1.0f);

                                    // Eat crop
                                    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                        @Override
                                        public void run() {
                                            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_BURP, 1.0f, 1.0f);
                                            p.setFoodLevel(modifiedHungerLevel);
                                        }
                                    }, 6L);

                                } else {
                                    // Player's hunger is full
                                    p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ColorFormat.format(plugin.langFile.getString("not-hungry"))));
                                }
                            }

                        }

                        // Cancelled in every game mode once the item matches, so the held harvest
                        // is never used in the vanilla way.
                        e.setCancelled(true);

                    }
                }
            }
        }

    }
}
