/*
 * Lets players eat edible custom items by right-clicking with them in the main hand. A click
 * qualifies only if it is a main-hand right click on air or on a block that is not interactable.
 * The held stack is then compared against every edible entry in the plugin's customItemMap. In
 * survival, a match with hunger below full plays the arm animation and an eating sound, takes one
 * item, and restores hunger six ticks later. Any matching click is cancelled, so the item's
 * vanilla use does not also happen.
 */
package me.lorralor.customcrops.customitemmanager;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.CustomItem;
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

public class CIEat implements Listener {

    /**
     * Shared plugin instance; its customItemMap, filled by CustomItemFile.load, is read on every
     * qualifying click.
     */
    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    @EventHandler
    public void interactionEat(PlayerInteractEvent e) {
        boolean pass = false;
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getHand().equals(EquipmentSlot.HAND)) {
            pass = true;
        }
        if (e.getAction().equals(Action.RIGHT_CLICK_AIR) && e.getHand().equals(EquipmentSlot.HAND)) {
            pass = true;
        }


            // For air clicks getClickedBlock returns null, and the NullPointerException is
            // swallowed, so pass keeps the value set above; a click on an interactable block such
            // as a chest leaves the block's own use to the game.
            try {
                if (e.getClickedBlock().getType().isInteractable()) {
                    pass = false;
                }
            } catch (NullPointerException ignored) {
            }


        if (pass) {
            // The loop does not stop at the first match, so each entry whose item matches the held
            // stack is processed.
            for (String customItemName : plugin.customItemMap.keySet()) {
                CustomItem c = plugin.customItemMap.get(customItemName);
                if(c.edible) {
                    ItemStack item1 = c.customItem; //Our item
                    ItemStack item2 = e.getPlayer().getItemInHand(); //The item in the player's hand.
                    Player p = e.getPlayer();

                    if (ItemSimilar.isSimilar(item1, item2)) {
                        // Only survival players are fed; in other modes a match still reaches the
                        // cancel below without consuming anything.
                        if (p.getGameMode().equals(GameMode.SURVIVAL)) {
                           int hungerLevel = p.getFoodLevel();

                            if(hungerLevel >= 20) {
                                p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ColorFormat.format(plugin.langFile.getString("not-hungry"))));
                            }else {
                                HandAnimationPacket.animateHand(e.getPlayer());
                                // Computed before the delay so the task applies the level read at
                                // the click, e.g. 14 + 4 = 18, even if hunger changes within the 6
                                // ticks; capped at the full bar of 20.
                                int modifiedHungerLevel = Math.min(hungerLevel + c.feedAmount, 20);
                                p.playSound(p.getLocation(), Sound.ENTITY_HORSE_EAT, 1, 1);
                                // One item is consumed immediately rather than in the delayed
                                // task, so the stack shrinks at the click even though hunger only
                                // changes later.
                                p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_BURP, 1, 1);
                                        p.setFoodLevel(modifiedHungerLevel);
                                    }
                                }, 6);
                            }

                        }
                        // Cancelling on every match, including the full-hunger case, stops the
                        // held item's vanilla action.
                        e.setCancelled(true);
                    }
                }
            }
        }
    }


}
