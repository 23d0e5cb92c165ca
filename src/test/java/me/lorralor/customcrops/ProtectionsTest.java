/*
 * Checks that planted crops and the plugin's items are kept from the game's ways of moving,
 * destroying, flooding or placing them. Before each test a Blueberry crop is planted at (0, 64, 0)
 * and plain stone is set at (4, 64, 0), so each case compares the crop with an ordinary block. The
 * events are built by hand and fired through call(). A cancelled result, or a changed block list,
 * is the plugin's answer. The last tests cover the shaped recipes built from recipes.yml and how
 * reload replaces them.
 */
package me.lorralor.customcrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProtectionsTest extends ServerTest {

    /**
     * Built to match the custom Blueberry Jam item in type, name and lore.
     */
    private static final ItemStack JAM = item(Material.HONEY_BOTTLE, 1, "&9Blueberry Jam", "&7Sweet and sticky.");

    private Block crop;
    private Block stone;

    @BeforeEach
    void plantACrop() {
        plant(0, 7, 15, seed("Blueberry", "&9", 1));
        crop = world().getBlockAt(0, 64, 0);
        stone = world().getBlockAt(4, 64, 0);
        stone.setType(Material.STONE);
    }

    private boolean anvilClick(ClickType click, ItemStack item) {
        // Opens a fresh anvil each time, since a denied click closes the view.
        steve.openInventory(new Inventory(InventoryType.ANVIL, 3, "Repair & Name"));
        boolean denied = call(new InventoryClickEvent(steve, steve.getOpenInventory(), click, item)).isCancelled();
        // The view must be closed exactly when the click is cancelled.
        assertEquals(denied, steve.getOpenInventory() == null);
        return denied;
    }

    @Test
    void anvilsRefuseTheCropsAndCustomItems() {
        assertTrue(anvilClick(ClickType.LEFT, berry("Blueberry", "&9", 5)));
        assertTrue(anvilClick(ClickType.LEFT, seed("Grape", "&5", 1)));
        assertTrue(anvilClick(ClickType.LEFT, JAM));
        // A number-key click is refused even with plain stone.
        assertTrue(anvilClick(ClickType.NUMBER_KEY, new ItemStack(Material.STONE)));
        // A vanilla item goes through.
        assertFalse(anvilClick(ClickType.LEFT, new ItemStack(Material.SWEET_BERRIES)));
    }

    @Test
    void pistonsDoNotMoveCrops() {
        // A push is cancelled when any moved block is a crop, even if the crop is not first in the
        // list.
        assertTrue(call(new BlockPistonExtendEvent(List.of(stone, crop))).isCancelled());
        assertTrue(call(new BlockPistonRetractEvent(List.of(crop))).isCancelled());
        assertFalse(call(new BlockPistonExtendEvent(List.of(stone))).isCancelled());
        assertFalse(call(new BlockPistonRetractEvent(List.of(stone))).isCancelled());
    }

    @Test
    void explosionsLeaveCropsOut() {
        EntityExplodeEvent explosion = new EntityExplodeEvent(new ArrayList<>(List.of(stone, crop, world().getBlockAt(1, 63, 0))));
        call(explosion);
        // The crop is removed from the explosion's list, and the other blocks stay, in their
        // order.
        assertEquals(List.of(stone, world().getBlockAt(1, 63, 0)), explosion.blockList());
    }

    @Test
    void liquidsDoNotReachCrops() {
        Block water = world().getBlockAt(1, 64, 0);
        assertTrue(call(new BlockFromToEvent(water, crop)).isCancelled());
        assertFalse(call(new BlockFromToEvent(water, stone)).isCancelled());

        // Emptying a bucket onto the top face of the block under the crop aims the liquid at the
        // crop's space. This is refused, and the head stays.
        assertTrue(call(new PlayerBucketEmptyEvent(steve, world().getBlockAt(0, 63, 0), BlockFace.UP)).isCancelled());
        assertEquals(Material.PLAYER_HEAD, crop.getType());
        assertFalse(call(new PlayerBucketEmptyEvent(steve, stone, BlockFace.UP)).isCancelled());

        Block dispenser = world().getBlockAt(0, 64, 1);
        // A dispenser aiming water or lava at the crop's position is stopped. Other items, and the
        // same bucket aimed at the stone, are not.
        assertTrue(call(new BlockDispenseEvent(dispenser, new ItemStack(Material.WATER_BUCKET), new Vector(0, 64, 0))).isCancelled());
        assertTrue(call(new BlockDispenseEvent(dispenser, new ItemStack(Material.LAVA_BUCKET), new Vector(0, 64, 0))).isCancelled());
        assertFalse(call(new BlockDispenseEvent(dispenser, new ItemStack(Material.BONE_MEAL), new Vector(0, 64, 0))).isCancelled());
        assertFalse(call(new BlockDispenseEvent(dispenser, new ItemStack(Material.WATER_BUCKET), new Vector(4, 64, 0))).isCancelled());
    }

    private boolean place(EquipmentSlot hand, ItemStack item) {
        // The item goes in the chosen hand, and the other hand holds stone or nothing, so the
        // tested item is the only candidate for what was placed.
        steve.getInventory().setItemInMainHand(hand == EquipmentSlot.HAND ? item : new ItemStack(Material.STONE));
        steve.getInventory().setItemInOffHand(hand == EquipmentSlot.OFF_HAND ? item : new ItemStack(Material.AIR));
        Block block = world().getBlockAt(8, 64, 8);
        // The block already has the item's type, as a placed block would.
        block.setType(item.getType());
        return call(new BlockPlaceEvent(block, steve, hand)).isCancelled();
    }

    @Test
    void cropItemsAndCustomItemsAreNotPlacedAsBlocks() {
        assertTrue(place(EquipmentSlot.OFF_HAND, berry("Raspberry", "&c", 1)));
        assertTrue(place(EquipmentSlot.OFF_HAND, seed("Raspberry", "&c", 1)));
        assertTrue(place(EquipmentSlot.OFF_HAND, JAM));
        // Berries and jam are refused from either hand.
        assertTrue(place(EquipmentSlot.HAND, berry("Raspberry", "&c", 1)));
        assertTrue(place(EquipmentSlot.HAND, JAM));
        // A seed is refused from the off hand but allowed from the main hand.
        assertFalse(place(EquipmentSlot.HAND, seed("Raspberry", "&c", 1)));
        // Plain heads and vanilla berries are placed normally.
        assertFalse(place(EquipmentSlot.OFF_HAND, new ItemStack(Material.PLAYER_HEAD)));
        assertFalse(place(EquipmentSlot.HAND, new ItemStack(Material.SWEET_BERRIES)));
    }

    private ShapedRecipe recipe(String key) {
        // Finds a registered recipe by its namespaced key, or returns null when none has it.
        return (ShapedRecipe) server.recipes.stream().filter(recipe -> ((ShapedRecipe) recipe).getKey().toString().equals(key)).findFirst().orElse(null);
    }

    private static ItemStack ingredient(ShapedRecipe recipe, char key) {
        // Each ingredient is an exact item choice.
        return ((RecipeChoice.ExactChoice) recipe.getChoiceMap().get(key)).getItemStack();
    }

    @Test
    void recipesAreRegisteredAsShapedRecipesOnceEachReload() throws Exception {
        ShapedRecipe fruitSalad = recipe("customcrops:fruitsalad");
        // Fruit salad uses all nine letters, one per grid slot, row by row.
        assertEquals(List.of("ABC", "DEF", "GHI"), List.of(fruitSalad.getShape()));
        assertTrue(ingredient(fruitSalad, 'A').isSimilar(berry("Strawberry", "&4", 1)));
        assertEquals(Material.BOWL, ingredient(fruitSalad, 'E').getType());
        // The exact choice accepts the crop item at a different amount but not the vanilla berry.
        assertTrue(fruitSalad.getChoiceMap().get('D').test(berry("Blueberry", "&9", 3)));
        assertFalse(fruitSalad.getChoiceMap().get('D').test(new ItemStack(Material.SWEET_BERRIES)));
        assertTrue(ingredient(recipe("customcrops:jambread"), 'E').isSimilar(JAM));
        ShapedRecipe grapeSeeds = recipe("customcrops:grapeseeds");
        assertTrue(grapeSeeds.getResult().isSimilar(seed("Grape", "&5", 1)));
        assertEquals(2, grapeSeeds.getResult().getAmount());
        // Results keep their configured amounts: 2 grape seeds and 6 bread.
        assertEquals(6, recipe("customcrops:jambread").getResult().getAmount());

        for (String file : new String[] {"plugins/CustomCrops/customItems.yml", "plugins/CustomCrops/recipes.yml"}) {
            // Renames the jam key in both files, so the reload must rebuild the recipes that use
            // it.
            write(file, java.nio.file.Files.readString(new java.io.File(file).toPath()).replace("blueberryjam", "blue_jam"));
        }
        run("customcrops reload");
        // There are still 5 recipes after the reload, so the old ones are not left beside the new
        // ones.
        assertEquals(5, server.recipes.size());
        assertEquals(color("&2[CustomCrops] &r&aReloaded."), steve.messages.get(1));

        write("plugins/CustomCrops/recipes.yml", java.nio.file.Files.readString(new java.io.File("plugins/CustomCrops/recipes.yml").toPath())
                + "  mystery:\n    topLeftSlot: MOON_DUST\n");
        run("customcrops reload");
        assertEquals(color("&2[CustomCrops] &r&cThe reload failed; see the console for the errors."), steve.messages.get(3));
        assertTrue(server.log.contains("[WARNING] [CustomCrops] An error occurred while loading the recipe mystery."), server.log.toString());
        // The bad recipe is reported and skipped, and the other 5 stay registered.
        assertEquals(5, server.recipes.size());
        assertNull(recipe("customcrops:mystery"));
    }

    @Test
    void aRecipeOutputKeepsTheItemItIsMadeOf() {
        run("customcrops customitems");
        for (int slot = 0; slot < 3; slot++) {
            // The first three listed items each stay at amount 1.
            assertEquals(1, steve.getOpenInventory().getTopInventory().getItem(slot).getAmount());
        }
        run("customcrops recipes");
        int slot = 0;
        while (!steve.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getDisplayName().equals(color("&bGrapeseeds"))) {
            slot++;
        }
        server.click(steve, slot);
        // The Grapeseeds output shows 2. Since the listed items above still show 1, giving the
        // output its amount leaves those items unchanged.
        assertEquals(2, steve.getOpenInventory().getTopInventory().getItem(24).getAmount());
    }
}
