/*
 * Holds one stage's head texture and item drops. The constructor replaces both defaults, so a null
 * argument leaves that field null.
 */
package me.lorralor.customcrops.objects;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class HarvestData {

    public String headTexture = "";
    public List<ItemStack> drops = new ArrayList<>();


    public HarvestData(String headTexture, List<ItemStack> drops) {
        this.headTexture = headTexture;
        this.drops = drops;
    }

}
