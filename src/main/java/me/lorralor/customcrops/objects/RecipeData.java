/*
 * Holds one recipe in public fields that the constructor sets once, each from the argument of the
 * same name. Nothing here checks the values, so any slot or the output can be null.
 */
package me.lorralor.customcrops.objects;

import org.bukkit.inventory.ItemStack;

/**
 * One shaped recipe: its name, the nine stacks of the 3x3 grid row by row, and its output.
 */
public class RecipeData {

    public String recipeName;

    public ItemStack topLeft;
    public ItemStack topMiddle;
    public ItemStack topRight;
    public ItemStack middleLeft;
    public ItemStack middle;
    public ItemStack middleRight;
    public ItemStack bottomLeft;
    public ItemStack bottomMiddle;
    public ItemStack bottomRight;

    public ItemStack outPut;

    /**
     * Arguments come in grid order, left to right and then top to bottom, with the result last.
     * Passing two of them in the wrong order swaps those cells without any error.
     */
    public RecipeData(String recipeName, ItemStack topLeft, ItemStack topMiddle, ItemStack topRight,
                      ItemStack middleLeft, ItemStack middle, ItemStack middleRight,
                      ItemStack bottomLeft, ItemStack bottomMiddle, ItemStack bottomRight, ItemStack outPut) {
        this.recipeName = recipeName;
        this.topLeft = topLeft;
        this.topMiddle = topMiddle;
        this.topRight = topRight;
        this.middleLeft = middleLeft;
        this.middle = middle;
        this.middleRight = middleRight;
        this.bottomLeft = bottomLeft;
        this.bottomMiddle = bottomMiddle;
        this.bottomRight = bottomRight;
        this.outPut = outPut;
    }
}
