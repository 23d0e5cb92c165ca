/*
 * Checks the plug-in as ServerTest starts it from an emptied plugins folder. It must write its
 * default files, count its crops, items and recipes, hand the recipes to the server, and leave an
 * ordinary block alone in its listeners. The other two tests change files under
 * plugins/CustomCrops. They then restart the server, since start keeps that folder, or reload as
 * Steve, and read the results from the server log and his received messages.
 */
package me.lorralor.customcrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void startsWritesItsFilesAndLoadsCropsItemsAndRecipes() throws Exception {
        // After the first start each shipped file must exist, since the folder was deleted
        // beforehand.
        for (String file : new String[] {"config.yml", "lang/en_EN.yml", "lang/hu_HU.yml", "crops/blueberry.yml", "crops/cotton.yml",
                "crops/grape.yml", "crops/raspberry.yml", "crops/strawberry.yml", "customItems.yml", "recipes.yml"}) {
            assertTrue(new File("plugins/CustomCrops", file).isFile(), file);
        }
        // The counts are public plug-in fields read by reflection, and five counted recipes
        // against five on the server shows each was added without a duplicate key.
        assertEquals(5, field("cropsCount"));
        assertEquals(3, field("customItemsCount"));
        assertEquals(5, field("recipesCount"));
        assertEquals(5, server.recipes.size());
        assertTrue(server.log.contains("[INFO] [CustomCrops] Files loaded."), server.log.toString());
        assertTrue(server.log.contains("[INFO] [CustomCrops] CustomCrops has loaded."));
        assertTrue(server.log.stream().noneMatch(line -> line.contains("error") || line.contains("No ") || line.startsWith("[SEVERE]")), server.log.toString());
        assertTrue(plugin.isEnabled());

        Block stone = world().getBlockAt(4, 64, 0);
        stone.setType(Material.STONE);
        // Piston, bucket and explosion events on plain stone must pass unchanged: not cancelled,
        // the explosion's block list kept, and no listener exception logged.
        assertFalse(call(new BlockPistonExtendEvent(List.of(stone))).isCancelled());
        assertFalse(call(new PlayerBucketEmptyEvent(steve, stone, BlockFace.UP)).isCancelled());
        EntityExplodeEvent explosion = new EntityExplodeEvent(new ArrayList<>(List.of(stone)));
        call(explosion);
        assertEquals(List.of(stone), explosion.blockList());
        assertTrue(server.log.stream().noneMatch(line -> line.contains("Could not pass event")), server.log.toString());
    }

    @Test
    void aBrokenCropFileAtStartDisablesThePlugin() throws Exception {
        // Leaves cotton.yml with only a name and one grow phase, then restarts so the file is read
        // at start.
        write("plugins/CustomCrops/crops/cotton.yml", "CropName: Cotton\nGrowPhases:\n  planted: 5\n");
        server.shutdown();
        start(false);
        assertTrue(server.log.contains("[INFO] [CustomCrops] Disabling CustomCrops..."), server.log.toString());
        assertFalse(server.log.contains("[INFO] [CustomCrops] CustomCrops has loaded."));
        assertFalse(plugin.isEnabled());
    }

    @Test
    void theLocaleChoosesTheLanguageAndAnUnknownOneFallsBackToEnglish() throws Exception {
        write("plugins/CustomCrops/config.yml", "locale: hu_HU\n");
        run("customcrops reload");
        // Messages are read by index among all Steve has received, so one more line in an earlier
        // reply shifts every later index.
        assertEquals(color("&2[CustomCrops] &r&aÚjratöltve."), steve.messages.get(1));
        run("customcrops info");
        assertEquals(color("&aNyelv: &fhu_HU"), steve.messages.get(5));

        write("plugins/CustomCrops/config.yml", "locale: xx_XX\n");
        run("customcrops reload");
        assertTrue(server.log.contains("[WARNING] [CustomCrops] The plugin doesn't support the lang \"xx_XX\", You have to make and configure"
                + " a(n) xx_XX.yml translation file in the \"lang\" folder."), server.log.toString());
        assertTrue(server.log.contains("[WARNING] [CustomCrops] Continue with locale en_EN"));
        // The reply is in English, so the fallback to en_EN took effect even though the reload is
        // reported as failed.
        assertEquals(color("&2[CustomCrops] &r&cThe reload failed; see the console for the errors."), steve.messages.get(7));
    }
}
