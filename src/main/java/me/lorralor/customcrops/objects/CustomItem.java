/*
 * Pairs an item stack with a name, an edible flag and a feed amount, all public and set by the
 * constructor.
 */
package me.lorralor.customcrops.objects;

import org.bukkit.inventory.ItemStack;

public class CustomItem {

    public String name;

    public ItemStack customItem;
    public boolean edible;
    public int feedAmount;

    public CustomItem(ItemStack customItem, boolean edible, int feedAmount,String name) {
        this.name = name;
        this.customItem = customItem;
        this.edible = edible;
        this.feedAmount = feedAmount;
    }
}
