/*
 * Follows a custom crop from seed to harvest, along with the items around it, in the test server's
 * world. plant(x, moisture, light, item) puts a seed on farmland and leaves the crop head at (x,
 * 64, 0); the dry and dark cases show what the second and third numbers mean. The tests then push
 * the stored plant time into the past and tick the server, so the growing task moves the head
 * through its stages. They check the head's skin against the crop file, the counts saved to the
 * data files, drops, hoe wear, bone meal, right-click info, eating, seed drops from grass and the
 * play-time minute task.
 */
package me.lorralor.customcrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CropLifeCycleTest extends ServerTest {

    /**
     * Path in plantedCrops of the crop at (0, 64, 0), with the location written as
     * StringUtils.toLocString writes it.
     */
    private static final String KEY = "crop.world;0;64;0";

    private Block planted() {
        // A Blueberry seed on fully wet, fully lit farmland at x 0, which is the spot KEY names.
        plant(0, 7, 15, seed("Blueberry", "&9", 1));
        return world().getBlockAt(0, 64, 0);
    }

    private Event rightClick(Player player, Block block, ItemStack inHand) {
        player.setItemInHand(inHand);
        // A null block makes a click in the air, which the eating tests use.
        return call(new PlayerInteractEvent(player, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.HAND));
    }

    private void planted(long secondsAgo) throws Exception {
        // cropID holds the plant time in milliseconds, so subtracting secondsAgo * 1000 makes the
        // crop that old. The 10 ticks let the growing task see the change.
        plantedCrops().set(KEY + ".cropID", System.currentTimeMillis() - secondsAgo * 1000);
        server.tick(10);
    }

    private static String skin(Block block) {
        return ((Skull) block.getState()).getOwnerProfile().getTextures().getSkin().toString();
    }

    private static String texture(String crop, String phase) {
        YamlConfiguration file = YamlConfiguration.loadConfiguration(new File("plugins/CustomCrops/crops/" + crop + ".yml"));
        // Expected skin URL, built from the phase's skullTextureID the same way SkullBlockTexture
        // builds it.
        return "http://textures.minecraft.net/texture/" + file.getString("GrowPhases." + phase + ".skullTextureID");
    }

    private static int count(String player, String key) {
        // Reads the saved players.data, so these counts also prove the file was written.
        return YamlConfiguration.loadConfiguration(new File("plugins/CustomCrops/data/players.data")).getInt(player + "." + key);
    }

    @Test
    void aSeedPlantedOnFarmlandBecomesACropHead() {
        long before = System.currentTimeMillis();
        BlockPlaceEvent event = plant(0, 7, 15, seed("Blueberry", "&9", 3));
        assertFalse(event.isCancelled());
        Block crop = world().getBlockAt(0, 64, 0);
        assertEquals(Material.PLAYER_HEAD, crop.getType());
        assertEquals(texture("blueberry", "planted"), skin(crop));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File("plugins/CustomCrops/data/plantedCrops.data"));
        assertEquals("blueberry", saved.getString(KEY + ".cropFileName"));
        assertEquals(0, saved.getInt(KEY + ".growPercent"));
        // The plant time is taken when planting, so it cannot be earlier than the time read just
        // before.
        assertTrue(saved.getLong(KEY + ".cropID") >= before);
        assertEquals(1, count("Steve", "plantedCrops"));
        assertEquals(List.of(color("&aYou planted Blueberry.")), steve.actionBar);
        // Planting in survival takes one seed from the stack of 3.
        assertEquals(2, steve.getItemInHand().getAmount());

        steve.setGameMode(GameMode.CREATIVE);
        plant(1, 7, 15, seed("Blueberry", "&9", 3));
        // In creative mode the stack keeps all 3.
        assertEquals(3, steve.getItemInHand().getAmount());
    }

    @Test
    void dryFarmlandAndDarknessCancelThePlanting() {
        // Moisture 6 is refused as not wet enough and light 8 as too dark. Neither refusal takes
        // the seed or leaves a head.
        assertTrue(plant(0, 6, 15, seed("Blueberry", "&9", 1)).isCancelled());
        assertTrue(plant(1, 7, 8, seed("Blueberry", "&9", 1)).isCancelled());
        assertEquals(List.of(color("&cThe farmland is not wet enough."), color("&cThere is not enough light here.")), steve.actionBar);
        assertEquals(Material.AIR, world().getBlockAt(0, 64, 0).getType());
        assertEquals(1, steve.getItemInHand().getAmount());
        // Cotton is accepted at moisture 0 and light 9, so these limits differ between crops.
        assertFalse(plant(2, 0, 9, seed("Cotton", "&f", 1)).isCancelled());
    }

    @Test
    void theGrowingTaskMovesACropToTheStageItsTimeReaches() throws Exception {
        // An entry whose crop file does not exist. The growing task must pass over it and still
        // update the real crop.
        plantedCrops().set("crop.world;5;64;0.cropFileName", "gone");
        Block crop = planted();
        planted(300);
        // At 300 seconds the crop is half grown and wears the growing skin.
        assertEquals(50, plantedCrops().getInt(KEY + ".growPercent"));
        assertEquals(texture("blueberry", "growing"), skin(crop));
        planted(290);
        // At 290 seconds the value falls back to 0 with the planted skin. So growPercent steps
        // with the stage reached, not with the elapsed time.
        assertEquals(0, plantedCrops().getInt(KEY + ".growPercent"));
        assertEquals(texture("blueberry", "planted"), skin(crop));
        planted(600);
        // At 600 seconds the crop is ripe, and the 100 is read from the saved file.
        assertEquals(100, YamlConfiguration.loadConfiguration(new File("plugins/CustomCrops/data/plantedCrops.data")).getInt(KEY + ".growPercent"));
        assertEquals(texture("blueberry", "ripe"), skin(crop));
    }

    @Test
    void atStartEachPlantedCropWearsItsStageAgain() throws Exception {
        planted();
        // After a restart, each stored head must wear its stage skin again.
        server.shutdown();
        start(false);
        assertEquals(texture("blueberry", "planted"), skin(world().getBlockAt(0, 64, 0)));
    }

    @Test
    void breakingACropDropsItsStageWithinTheAmountBounds() throws Exception {
        // Repeated 20 times because the drop amounts vary between harvests.
        for (int harvest = 1; harvest <= 20; harvest++) {
            Block crop = planted();
            planted(600);
            // The break event is cancelled, and the plugin then clears the block itself, drops the
            // stored entry and counts a harvest.
            assertTrue(call(new BlockBreakEvent(crop, steve)).isCancelled());
            assertEquals(Material.AIR, crop.getType());
            assertNull(plantedCrops().getConfigurationSection(KEY));
            assertEquals(harvest, count("Steve", "harvestedCrops"));
            assertEquals(2, world().droppedItems.size());
            ItemStack berries = world().droppedItems.get(0);
            ItemStack seeds = world().droppedItems.get(1);
            // A ripe crop drops berries first and then seeds, each like that crop's item but with
            // its own amount.
            assertTrue(berries.isSimilar(berry("Blueberry", "&9", 1)) && seeds.isSimilar(seed("Blueberry", "&9", 1)));
            assertTrue(berries.getAmount() >= 1 && berries.getAmount() <= 4, "berries " + berries.getAmount());
            assertTrue(seeds.getAmount() >= 1 && seeds.getAmount() <= 2, "seeds " + seeds.getAmount());
            world().droppedItems.clear();
        }
        // A player head that has no plantedCrops entry breaks normally, and the plugin adds no
        // drops.
        Block head = world().getBlockAt(5, 64, 5);
        head.setType(Material.PLAYER_HEAD);
        assertFalse(call(new BlockBreakEvent(head, steve)).isCancelled());
        assertTrue(world().droppedItems.isEmpty());
    }

    @Test
    void aHoeHarvestsAndWearsUntilItBreaks() throws Exception {
        Block crop = planted();
        ItemStack hoe = new ItemStack(Material.WOODEN_HOE);
        // A hoe also harvests a crop that was just planted, dropping a single seed.
        assertTrue(rightClick(steve, crop, hoe).isCancelled());
        assertEquals(Material.AIR, crop.getType());
        assertNull(plantedCrops().getConfigurationSection(KEY));
        assertEquals(seed("Blueberry", "&9", 1).toString(), world().droppedItems.get(0).toString());
        // Each hoe harvest costs 2 durability.
        assertEquals(2, hoe.getDurability());
        assertEquals(1, count("Steve", "harvestedCrops"));

        // A wooden hoe lasts 59 uses. From 57, the next harvest's 2 break it, emptying the hand
        // and playing the item-break sound.
        hoe.setDurability((short) 57);
        rightClick(steve, planted(), hoe);
        assertEquals(Material.AIR, steve.getItemInHand().getType());
        assertTrue(steve.sounds.contains(Sound.ENTITY_ITEM_BREAK));

        steve.setGameMode(GameMode.CREATIVE);
        ItemStack creativeHoe = new ItemStack(Material.NETHERITE_HOE);
        rightClick(steve, planted(), creativeHoe);
        // A hoe in creative mode takes no wear, and the harvest still counts, making 3.
        assertEquals(0, creativeHoe.getDurability());
        assertEquals(3, count("Steve", "harvestedCrops"));
    }

    @Test
    void boneMealMovesThePlantTimeBackUnlessGrownOrDisabled() throws Exception {
        Block crop = planted();
        long plantTime = plantedCrops().getLong(KEY + ".cropID");
        ItemStack boneMeal = new ItemStack(Material.BONE_MEAL, 2);
        rightClick(steve, crop, boneMeal);
        // One bone meal moves the plant time back 60000 ms, a minute of growth, and uses up one
        // item.
        assertEquals(plantTime - 60000, plantedCrops().getLong(KEY + ".cropID"));
        assertEquals(1, boneMeal.getAmount());
        assertEquals(10, world().particles.stream().filter(Particle.CLOUD::equals).count());
        // The only action-bar line is still the planting one; successful bone meal sends none.
        assertTrue(steve.actionBar.size() == 1);

        planted(600);
        rightClick(steve, crop, boneMeal);
        assertEquals(color("&aThis crop is already grown."), steve.actionBar.get(1));
        // On a grown crop the bone meal is refused and nothing is used.
        assertEquals(1, boneMeal.getAmount());

        plant(3, 7, 15, seed("Grape", "&5", 1));
        rightClick(steve, world().getBlockAt(3, 64, 0), boneMeal);
        // Index 2 is the Grape planting line. Bone meal is refused on Grape.
        assertEquals(color("&cBone meal does not work on this crop."), steve.actionBar.get(3));
    }

    @Test
    void aRightClickSendsTheCropInfoInChat() throws Exception {
        Block crop = planted();
        rightClick(steve, crop, new ItemStack(Material.AIR));
        assertEquals(color("&2------ Blueberry ------"), steve.messages.get(0));
        // Just after planting, 10 minutes remain. The pattern allows for a few seconds passing
        // before the line is built.
        assertTrue(steve.messages.get(1).matches(color("&aRemaining time: &f0h (9m 5\\d|10m 0)s")), steve.messages.get(1));
        planted(600);
        rightClick(steve, crop, new ItemStack(Material.AIR));
        // Once the crop is ripe, the time reads grown.
        assertEquals(color("&aRemaining time: &f&agrown"), steve.messages.get(3));
    }

    @Test
    void withHolographicDisplaysTheCropInfoIsAHologramForThePlayer() throws Exception {
        server.shutdown();
        // Restarting with true makes HolographicDisplays available, so the info appears as a
        // hologram instead of in chat.
        start(true);
        Player alex = server.addPlayer("Alex", true);
        Block crop = planted();
        planted(300);
        rightClick(steve, crop, new ItemStack(Material.AIR));
        assertTrue(steve.messages.isEmpty());
        Hologram hologram = HologramsAPI.getHolograms(plugin).iterator().next();
        // The hologram sits 1.75 blocks above the crop's y of 64.
        assertEquals(65.75, hologram.getLocation().getY());
        assertTrue(hologram.getVisibilityManager().isVisibleTo(steve));
        // Only the player who clicked can see it.
        assertFalse(hologram.getVisibilityManager().isVisibleTo(alex));
        assertEquals(3, hologram.size());
        assertEquals(color("&2Blueberry"), hologram.getLine(0));
        assertTrue(hologram.getLine(1).matches(color("&f(4m 5\\d|5m 0)s")), hologram.getLine(1));
        // Ten bars show progress; at 300 of 600 seconds, five are green.
        assertEquals(color("&a|||||&7|||||"), hologram.getLine(2));
        // A crop 545 seconds old has 55 seconds left. 545/600 is 90.8%, which shows as nine green
        // bars.
        plantedCrops().set(KEY + ".cropID", System.currentTimeMillis() - 545000);
        // The 21 ticks let the hologram refresh with the new time.
        server.tick(21);
        assertEquals(3, hologram.size());
        assertTrue(hologram.getLine(1).matches(color("&f5\\ds")), hologram.getLine(1));
        assertEquals(color("&a|||||||||&7|"), hologram.getLine(2));
        // The hologram lasts 100 ticks from its creation: it is still there after 99 and gone
        // after 100.
        server.tick(78);
        assertFalse(hologram.isDeleted());
        server.tick(1);
        assertTrue(hologram.isDeleted());
    }

    @Test
    void aRipeCropIsEatenWhenHungry() {
        steve.setFoodLevel(10);
        ItemStack berries = berry("Blueberry", "&9", 3);
        // The right-click itself is the eating. It is cancelled and takes one berry at once, while
        // the food arrives on the sixth tick.
        assertTrue(rightClick(steve, null, berries).isCancelled());
        assertEquals(2, berries.getAmount());
        server.tick(5);
        assertEquals(10, steve.getFoodLevel());
        server.tick(1);
        // A berry gives 3 food, taking 10 to 13.
        assertEquals(13, steve.getFoodLevel());
        steve.setFoodLevel(19);
        rightClick(steve, null, berries);
        server.tick(6);
        // Starting from 19, the gain stops at the cap of 20.
        assertEquals(20, steve.getFoodLevel());

        steve.setFoodLevel(20);
        rightClick(steve, null, berries);
        // At full food the berry is refused and kept.
        assertEquals(List.of(color("&cYou are not hungry.")), steve.actionBar);
        assertEquals(1, berries.getAmount());

        steve.setFoodLevel(10);
        Block chest = world().getBlockAt(9, 64, 9);
        chest.setType(Material.CHEST);
        // A click on a chest block is left alone: it is not cancelled and nothing is eaten.
        assertFalse(rightClick(steve, chest, berries).isCancelled());
        assertEquals(1, berries.getAmount());
    }

    @Test
    void anEdibleCustomItemIsEatenWhenHungry() {
        steve.setFoodLevel(10);
        ItemStack jam = item(Material.HONEY_BOTTLE, 1, "&9Blueberry Jam", "&7Sweet and sticky.");
        assertTrue(rightClick(steve, null, jam).isCancelled());
        // The only jam bottle is used up, leaving an empty hand.
        assertEquals(Material.AIR, steve.getItemInHand().getType());
        server.tick(6);
        // Jam gives 6 food, taking 10 to 16.
        assertEquals(16, steve.getFoodLevel());
        steve.setFoodLevel(19);
        rightClick(steve, null, item(Material.HONEY_BOTTLE, 1, "&9Blueberry Jam", "&7Sweet and sticky."));
        server.tick(6);
        assertEquals(20, steve.getFoodLevel());
        rightClick(steve, null, item(Material.HONEY_BOTTLE, 1, "&9Blueberry Jam", "&7Sweet and sticky."));
        assertEquals(List.of(color("&cYou are not hungry.")), steve.actionBar);
    }

    @Test
    void grassDropsSeedsByTheirChance() throws Exception {
        // Only blueberry has a chance, set to 100, so every grass break drops its seed and no
        // other.
        write("plugins/CustomCrops/config.yml", "seed-drop-chances:\n  blueberry: 100\n  cotton: 0\n  grape: 0\n  raspberry: 0\n  strawberry: 0\n");
        run("customcrops reload");
        for (Material grass : new Material[] {Material.GRASS, Material.TALL_GRASS, Material.FERN, Material.STONE}) {
            Block block = world().getBlockAt(7, 64, 7);
            block.setType(grass);
            call(new BlockBreakEvent(block, steve));
        }
        // GRASS, TALL_GRASS and FERN each drop one seed; STONE drops none.
        assertEquals(3, world().droppedItems.size());
        assertTrue(world().droppedItems.stream().allMatch(seed("Blueberry", "&9", 1)::isSimilar));
    }

    @Test
    void eachMinuteAddsAMinuteOfPlayTime() {
        // 2400 ticks run the 1200-tick task twice, adding two minutes.
        server.tick(2400);
        run("customcrops playerdata get");
        assertEquals(color("&aPlay time: &f0 hours 2 minutes"), steve.messages.get(1));
    }
}
