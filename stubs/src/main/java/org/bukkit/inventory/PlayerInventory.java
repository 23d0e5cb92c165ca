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
        mainHand = orAir(mainHand);
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }

    public ItemStack getItemInOffHand() {
        offHand = orAir(offHand);
        return offHand;
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }

    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null || item.getAmount() <= 0 ? new ItemStack(Material.AIR) : item;
    }
}
