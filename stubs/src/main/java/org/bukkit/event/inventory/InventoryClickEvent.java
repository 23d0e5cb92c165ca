package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's InventoryClickEvent: a click in a player's open view on the given item.
 */
public class InventoryClickEvent extends Event {

    private final Player whoClicked;
    private final InventoryView view;
    private final ClickType click;
    private final ItemStack currentItem;

    /**
     * Bukkit's event also gives the slot, raw slot and cursor; here only the clicked item is
     * passed.
     */
    public InventoryClickEvent(Player whoClicked, InventoryView view, ClickType click, ItemStack currentItem) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.click = click;
        this.currentItem = currentItem;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public ClickType getClick() {
        return click;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
