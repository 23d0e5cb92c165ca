/*
 * Runs /customcrops through the test server and checks what the sender is told, which menus open,
 * and what reaches the data files or the log. Each test issues commands as steve, then reads his
 * chat messages or his open top inventory, and clicks slots through the server. Several tests
 * first rewrite the plugin's YAML files and run reload, so later commands see the changed crops,
 * items or recipes. In the paged menus checked here, Exit sits at 49 and the page buttons at 48
 * and 50, with an item named " " where there is no page to go to.
 */
package me.lorralor.customcrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    /**
     * Written with '&' codes, and passed through color() before it is compared with sent messages.
     */
    private static final String PREFIX = "&2[CustomCrops] &r";

    /**
     * The menu itself, that is the top inventory of steve's open view, not his own inventory.
     */
    private Inventory open() {
        return steve.getOpenInventory().getTopInventory();
    }

    /**
     * Calls getItemMeta on the slot's item, so it throws on an empty slot; the search loops below
     * depend on the wanted entry being present.
     */
    private String name(int slot) {
        return open().getItem(slot).getItemMeta().getDisplayName();
    }

    @Test
    void helpAnswersNoArgumentsHelpAndUnknownForms() {
        run("customcrops");
        run("customcrops help");
        run("customcrops nonsense here");
        // The three forms give 25 messages. The first and third answers begin with the same eight
        // lines, and the last message, from the unknown form, is the bare usage line.
        assertEquals(25, steve.messages.size());
        assertEquals(color("&a/customcrops help &7- this list"), steve.messages.get(1));
        assertEquals(steve.messages.subList(0, 8), steve.messages.subList(16, 24));
        assertEquals("/customcrops", steve.messages.get(24));
    }

    @Test
    void infoFillsInVersionDeveloperAndLanguage() {
        run("customcrops info");
        // An exact list, so any extra line from info fails the test.
        assertEquals(List.of(color("&2------ CustomCrops ------"), color("&aVersion: &f1.0.0"), color("&aDeveloper: &fExampleDev"),
                color("&aLanguage: &fen_EN")), steve.messages);
    }

    @Test
    void reloadLoadsAnAddedCropAndReportsABrokenOneWhileTheOthersLoad() throws Exception {
        // bilberry.yml is a byte copy of blueberry.yml, so it loads as a second crop that is also
        // named Blueberry.
        Files.copy(new File("plugins/CustomCrops/crops/blueberry.yml").toPath(), new File("plugins/CustomCrops/crops/bilberry.yml").toPath());
        String cotton = Files.readString(new File("plugins/CustomCrops/crops/cotton.yml").toPath());
        // Cuts cotton.yml down to a planted phase that is a plain number; the reload must reject
        // this file and still load the others.
        write("plugins/CustomCrops/crops/cotton.yml", "CropName: Cotton\nGrowPhases:\n  planted: 5\n");
        run("customcrops reload");
        assertEquals(List.of(color(PREFIX + "&7Reloading..."), color(PREFIX + "&cThe reload failed; see the console for the errors.")), steve.messages);
        assertTrue(server.log.contains("[WARNING] [CustomCrops] An error occurred while loading the crop file cotton.yml."), server.log.toString());
        assertTrue(server.log.stream().anyMatch(line -> line.startsWith("[WARNING] [CustomCrops] Error: ")));
        // Five crops load: the four good shipped ones plus the copy, with cotton left out.
        assertEquals(5, field("cropsCount"));

        run("customcrops crops");
        List<String> names = new java.util.ArrayList<>();
        for (int slot = 0; slot < 5; slot++) {
            names.add(name(slot));
        }
        // The names are sorted so the check does not depend on menu order; both Blueberry entries
        // must appear.
        names.sort(null);
        assertEquals(List.of(color("&aBlueberry"), color("&aBlueberry"), color("&aGrape"), color("&aRaspberry"), color("&aStrawberry")), names);
        // No sixth slot is filled, so cotton did not slip in under any name.
        assertNull(open().getItem(5));

        // Restoring the text makes the next reload succeed. Messages 0 and 1 came from the failed
        // reload and 2 is the new Reloading line, so 3 is the result.
        write("plugins/CustomCrops/crops/cotton.yml", cotton);
        run("customcrops reload");
        assertEquals(color(PREFIX + "&aReloaded."), steve.messages.get(3));
    }

    @Test
    void cropsMenuPagesOpensDropsAndCloses() throws Exception {
        String blueberry = Files.readString(new File("plugins/CustomCrops/crops/blueberry.yml").toPath());
        // The 41 copies plus the 5 shipped crops make 46. That is one more than the 45 slots 0-44
        // of a page, so there are exactly two pages and the second holds one crop.
        for (int i = 0; i < 41; i++) {
            write("plugins/CustomCrops/crops/extra" + i + ".yml", blueberry.replace("Blueberry", "Extra" + i));
        }
        run("customcrops reload");
        run("customcrops crops");
        assertEquals(color("&2Crops"), steve.getOpenInventory().getTitle());
        assertEquals(54, open().getSize());
        assertEquals(color("&aNext page"), name(50));
        assertEquals(color("&cExit"), name(49));
        assertEquals(" ", name(48));
        // Page turns happen through clicks the plugin cancels, so the buttons never reach the
        // player's inventory.
        assertTrue(server.click(steve, 50).isCancelled());
        assertEquals(color("&aPrevious page"), name(48));
        assertEquals(" ", name(50));
        // Alex opening the same menu must not change steve's view. It still shows page two's
        // single crop and an empty slot 1.
        server.dispatchCommand(server.addPlayer("Alex", true), "customcrops crops");
        assertTrue(name(0).startsWith(color("&a")));
        assertNull(open().getItem(1));
        server.click(steve, 48);
        assertEquals(color("&aNext page"), name(50));
        // Slot 44 is the last crop on page one. substring(2) drops the two-character code that
        // "&a" becomes after color().
        String crop = name(44).substring(2);
        assertTrue(server.click(steve, 44).isCancelled());
        assertEquals(color("&2Drops of " + crop), steve.getOpenInventory().getTitle());
        // The drops view puts a player head in slot 0 and, in slot 1, an item whose name ends with
        // the crop's name.
        assertEquals(Material.PLAYER_HEAD, open().getItem(0).getType());
        assertTrue(open().getItem(1).getItemMeta().getDisplayName().endsWith(crop));
        assertTrue(server.click(steve, 1).isCancelled());

        run("customcrops crops");
        // Exit closes the view entirely.
        server.click(steve, 49);
        assertNull(steve.getOpenInventory());
    }

    @Test
    void customItemsMenuListsItemsAndOpensOne() {
        run("customcrops customitems");
        assertEquals(color("&2Custom items"), steve.getOpenInventory().getTitle());
        assertEquals(color("&cExit"), name(49));
        // Slot 50 is blank because the shipped items fit on one page.
        assertEquals(" ", name(50));
        int slot = 0;
        while (!name(slot).equals(color("&eFruitsalad"))) {
            slot++;
        }
        // Clicking an entry opens that item's own view, titled by its key, with the item itself in
        // slot 0.
        assertTrue(server.click(steve, slot).isCancelled());
        assertEquals(color("&2Fruitsalad"), steve.getOpenInventory().getTitle());
        assertEquals(color("&dFruit Salad"), name(0));
        assertTrue(server.click(steve, 0).isCancelled());
    }

    @Test
    void recipesMenuOpensARecipeViewWhoseClicksAreCancelled() {
        run("customcrops recipes");
        assertEquals(color("&2Recipes"), steve.getOpenInventory().getTitle());
        int slot = 0;
        while (!name(slot).equals(color("&bJambread"))) {
            slot++;
        }
        server.click(steve, slot);
        assertEquals(color("&2Recipe: Jambread"), steve.getOpenInventory().getTitle());
        assertEquals(45, open().getSize());
        // The 3x3 grid sits at slots 11-13, 20-22 and 29-31, nine apart per row. Here the outer
        // rows are wheat and the middle row is jam.
        for (int grid : new int[] {11, 12, 13, 29, 30, 31}) {
            assertEquals(Material.WHEAT, open().getItem(grid).getType());
        }
        for (int grid : new int[] {20, 21, 22}) {
            assertEquals(color("&9Blueberry Jam"), name(grid));
        }
        // The output sits at slot 24, to the right of the middle row, with its configured amount
        // of 6.
        assertEquals(Material.BREAD, open().getItem(24).getType());
        assertEquals(6, open().getItem(24).getAmount());
        assertTrue(server.click(steve, 24).isCancelled());
    }

    /**
     * Copies each entry of the file's list 15 times under new names.
     */
    private static void fill(String file, String list) throws Exception {
        String text = Files.readString(new File(file).toPath());
        String entries = text.substring(text.indexOf(list) + list.length());
        // Appends everything after the list header 15 more times. The pattern only matches keys
        // indented exactly two spaces, so each entry's top key gets a prefix: "\n  fruitsalad"
        // becomes "\n  c0fruitsalad" in the first copy. Deeper keys have a third space after the
        // two and stay unchanged.
        for (int i = 0; i < 15; i++) {
            text += entries.replaceAll("\n  (\\w)", "\n  c" + i + "$1");
        }
        write(file, text);
    }

    @Test
    void twoPlayersPageTheItemsAndRecipesMenusEachFromTheirOwnPage() throws Exception {
        // Sixteen copies of each list, which is enough for more than one page in both menus.
        fill("plugins/CustomCrops/customItems.yml", "CustomItems:");
        fill("plugins/CustomCrops/recipes.yml", "Recipes:");
        run("customcrops reload");
        Player alex = server.addPlayer("Alex", true);
        // For each menu, steve moves to page two and Alex opens the same menu. steve's back button
        // must then land on page one, with Next page showing again.
        for (String menu : new String[] {"customcrops customitems", "customcrops recipes"}) {
            run(menu);
            server.click(steve, 50);
            server.dispatchCommand(alex, menu);
            server.click(steve, 48);
            assertEquals(color("&aNext page"), name(50), menu);
        }
    }

    @Test
    void emptyListsAnswerInsteadOfAMenu() throws Exception {
        // Empties the crops folder and both lists so that every menu has nothing to show.
        for (File crop : new File("plugins/CustomCrops/crops").listFiles()) {
            crop.delete();
        }
        write("plugins/CustomCrops/customItems.yml", "CustomItems: {}\n");
        write("plugins/CustomCrops/recipes.yml", "Recipes: {}\n");
        run("customcrops reload");
        run("customcrops crops");
        run("customcrops customitems");
        run("customcrops recipes");
        // Messages 0 and 1 belong to the reload. Each menu command answers with a single line and
        // opens no inventory.
        assertEquals(List.of(color(PREFIX + "&cThere are no crops installed."), color(PREFIX + "&cThere are no custom items installed."),
                color(PREFIX + "&cThere are no recipes installed.")), steve.messages.subList(2, 5));
        assertNull(steve.getOpenInventory());
    }

    @Test
    void playerDataGetsAndResetsAndReportsUnknownNames() throws Exception {
        // 1200 ticks run the play-time task once. The counts are then overwritten directly in the
        // plugin's loaded playerData.
        server.tick(1200);
        YamlConfiguration players = (YamlConfiguration) field("playerData");
        players.set("Steve.playTime", 135);
        players.set("Steve.plantedCrops", 4);
        run("customcrops playerdata get");
        // 135 minutes prints as 2 hours 15 minutes. get with no name reports the sender's own
        // data, and an unset harvest count reads 0.
        assertEquals(List.of(color("&2------ Steve ------"), color("&aPlay time: &f2 hours 15 minutes"), color("&aPlanted crops: &f4"),
                color("&aHarvested crops: &f0")), steve.messages);
        run("customcrops playerdata reset Steve");
        assertEquals(color(PREFIX + "&aThe data of Steve has been reset."), steve.messages.get(4));
        // The value is read from players.data on disk, so reset also saves the file.
        assertEquals(0, YamlConfiguration.loadConfiguration(new File("plugins/CustomCrops/data/players.data")).getInt("Steve.playTime"));
        run("customcrops playerdata get Nobody");
        run("customcrops playerdata reset Nobody");
        // Both actions give the same answer for a name that has no data.
        assertEquals(List.of(color(PREFIX + "&cNo data found for Nobody."), color(PREFIX + "&cNo data found for Nobody.")), steve.messages.subList(5, 7));
    }

    @Test
    void eachSubCommandNeedsItsPermission() {
        // Alex, created with false rather than true, holds none of these permissions. Each of the
        // nine commands must answer with exactly the one denial line.
        Player alex = server.addPlayer("Alex", false);
        String[] commands = {"reload", "crops", "recipes", "customitems", "info", "playerdata get", "playerdata reset", "playerdata get Steve",
            "playerdata reset Steve"};
        for (String command : commands) {
            server.dispatchCommand(alex, "customcrops " + command);
        }
        assertEquals(commands.length, alex.messages.size());
        assertTrue(alex.messages.stream().allMatch(color(PREFIX + "&cYou do not have permission to do that.")::equals));
        assertNull(alex.getOpenInventory());
        // A denied reload must not start at all, so the log has no Reloading line.
        assertTrue(server.log.stream().noneMatch(line -> line.contains("Reloading")));

        alex.permissions.add("customcrops.info");
        server.dispatchCommand(alex, "customcrops info");
        // Message commands.length is the info header, so +1 is the version line. Granting one
        // permission opens exactly that sub-command.
        assertEquals(color("&aVersion: &f1.0.0"), alex.messages.get(commands.length + 1));
    }

    @Test
    void tabCompletesSubCommandsActionsAndPlayers() {
        // A trailing space gives an empty last argument, which every option starts with, so all
        // seven come back in list order.
        assertEquals(List.of("help", "reload", "crops", "recipes", "customitems", "playerdata", "info"), server.tabComplete(steve, "customcrops "));
        assertEquals(List.of("crops", "customitems"), server.tabComplete(steve, "customcrops c"));
        // Matching lower-cases both sides, so "G" gives get.
        assertEquals(List.of("get"), server.tabComplete(steve, "customcrops playerdata G"));
        assertEquals(List.of("Steve"), server.tabComplete(steve, "customcrops playerdata reset s"));
        // Only playerdata takes a second argument, so info gets nothing.
        assertEquals(List.of(), server.tabComplete(steve, "customcrops info x"));
    }
}
