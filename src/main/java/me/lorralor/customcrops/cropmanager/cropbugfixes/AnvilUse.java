package me.lorralor.customcrops.cropmanager.cropbugfixes;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.objects.CustomItem;
import me.lorralor.customcrops.utils.ItemSimilar;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

/**
 * Stops crop harvests, seeds and custom items from being used in anvils.
 */
public class AnvilUse implements Listener {

    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    // When player clicks in an inventory, this event occurs
    @EventHandler
    public void anvilUse(final InventoryClickEvent e) {

        // Assumes every clicker is a Player; any other HumanEntity would throw here.
        final Player p = (Player) e.getWhoClicked();

        // Go through crops
        for (String cropName : CustomCrops.cropMap.keySet()) {
            if (e.getInventory().getType().equals(InventoryType.ANVIL)) { // Check if player opened anvil

                Crop c = CustomCrops.cropMap.get(cropName);

                final ItemStack harvest = c.harvest;
                final ItemStack seed = c.seed;

                final ItemStack item = e.getCurrentItem();

                if (ItemSimilar.isSimilar(harvest, item)) { // If it is a harvest
                    // The event result is set to deny and the inventory is closed so the client
                    // cannot keep the item in the anvil view.
                    e.setResult(Event.Result.DENY);
                    p.closeInventory();
                    p.updateInventory();
                }
                if (ItemSimilar.isSimilar(seed, item)) { // If it is a seed
                    e.setResult(Event.Result.DENY);
                    p.closeInventory();
                    p.updateInventory();
                }
                // Keyboard clicks in an anvil are always denied, whatever item is involved, so
                // hotbar-swap and drop keys cannot move items past the item checks.
                if (e.getClick().isKeyboardClick()) { // If it was a keyboard click
                    e.setResult(Event.Result.DENY);
                    p.closeInventory();
                    p.updateInventory();
                }
            }
        }

        // Go through custom items
        for (String customItemName : CustomCrops.customItemMap.keySet()) {
            if (e.getInventory().getType().equals(InventoryType.ANVIL)) { // Check if player opened anvil

                CustomItem c = CustomCrops.customItemMap.get(customItemName);

                final ItemStack ci = c.customItem;

                final ItemStack item = e.getCurrentItem();

                if (ItemSimilar.isSimilar(ci, item)) { // If it is a custom item
                    e.setResult(Event.Result.DENY);
                    p.closeInventory();
                    p.updateInventory();
                }
            }
        }

    }
}
