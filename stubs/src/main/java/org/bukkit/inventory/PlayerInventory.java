package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for a player's inventory and equipment: the items in the two hands. A stack used up
 * to nothing leaves the hand empty.
 */
public class PlayerInventory {

    private ItemStack mainHand = new ItemStack(Material.AIR);
    private ItemStack offHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() {
        if (mainHand == null || mainHand.getAmount() <= 0) {
            mainHand = new ItemStack(Material.AIR);
        }
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }

    public ItemStack getItemInOffHand() {
        if (offHand == null || offHand.getAmount() <= 0) {
            offHand = new ItemStack(Material.AIR);
        }
        return offHand;
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }

    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }
}
