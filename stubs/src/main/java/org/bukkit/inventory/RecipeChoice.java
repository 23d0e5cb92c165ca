package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's RecipeChoice.
 */
public interface RecipeChoice {

    boolean test(ItemStack item);

    /**
     * Matches an item similar to the given one.
     */
    class ExactChoice implements RecipeChoice {

        private final ItemStack choice;

        public ExactChoice(ItemStack choice) {
            this.choice = new ItemStack(choice);
        }

        public ItemStack getItemStack() {
            return new ItemStack(choice);
        }

        @Override
        public boolean test(ItemStack item) {
            return choice.isSimilar(item);
        }
    }
}
