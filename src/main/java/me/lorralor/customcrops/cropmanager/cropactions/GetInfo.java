package me.lorralor.customcrops.cropmanager.cropactions;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.packets.HandAnimationPacket;
import me.lorralor.customcrops.utils.CalculationUtils;
import me.lorralor.customcrops.utils.ColorFormat;
import me.lorralor.customcrops.utils.StringUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Listener that shows a crop's growth when it is right clicked, either as a hologram seen only by
 * that player or as chat lines.
 */
public class GetInfo implements Listener {

    // Keeping a map of holograms so they can be cleared if they're not cleared before some certain amount of time
    public static Map<UUID, Hologram> existingHolograms = new HashMap<>();
    // Getting plugin instance
    private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);

    /**
     * Right clicks with a hoe or with bone meal are left to HoeHarvest and BoneMeal, so only one
     * of the three listeners acts on a click.
     */
    @EventHandler
    public void getInfo(PlayerInteractEvent e) {
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getHand().equals(EquipmentSlot.HAND))
            if (e.getClickedBlock().getType().equals(Material.PLAYER_HEAD) || e.getClickedBlock().getType().equals(Material.LEGACY_SKULL)) {
                // Does not work if the player holds a hoe
                if (!Arrays.asList(HoeHarvest.hoes).contains(e.getPlayer().getItemInHand().getType())) {
                    // Bone meal clicks are left out so that one click does not also open the info
                    // display.
                    if (!e.getPlayer().getItemInHand().getType().equals(Material.BONE_MEAL)) {
                        // Enabled and it checks out (if hologram is enabled and if HoloDisplays is a dependency)
                        if (plugin.getConfig().getBoolean("enable-hologram") && plugin.hdPlugin) {
                            Location loc = e.getClickedBlock().getLocation();
                            String locString1 = StringUtils.toLocString(loc, false, false, null);
                            // Finally check where the crop is to decide if the location is right or not
                            for (String locString2 : plugin.growingCropData.getConfigurationSection("crop.").getKeys(false)) {
                                // If the location matches
                                if (locString1.equalsIgnoreCase(locString2)) {
                                    // Animate hand
                                    HandAnimationPacket.animateHand(e.getPlayer());
                                    // The key matched ignoring case, so the clicked location's own
                                    // string is passed on rather than the stored key.
                                    handleHologram(e, locString1);
                                }
                            }
                        } else {
                            // Chat is used whenever holograms are turned off in the config or
                            // HolographicDisplays is not available.
                            Location loc = e.getClickedBlock().getLocation();
                            String locString1 = StringUtils.toLocString(loc, false, false, null);
                            // Finally check where the crop is to decide if the location is right or not
                            for (String locString2 : plugin.growingCropData.getConfigurationSection("crop.").getKeys(false)) {
                                // If the location matches
                                if (locString1.equalsIgnoreCase(locString2)) {
                                    // Run code for each message in crop-info-chat
                                    Player p = e.getPlayer();
                                    // Each configured line is filled in and sent on its own, so an
                                    // empty list sends nothing.
                                    for (String text : plugin.langFile.getStringList("crop-info-chat"))
                                        // Send message after the text with proper placeholder changes finishes parsing
                                        p.sendMessage(chatText(text, locString1));
                                }
                            }
                        }
                    }
                }
            }
    }

    // All hologram stuff happens here
    private void handleHologram(PlayerInteractEvent e, String locString) {
        // Delete the previous hologram if the player clicks on a crop before the hologram is done showing
        if (existingHolograms.containsKey(e.getPlayer().getUniqueId())) {
            // Only one hologram is kept per player, so a fresh click deletes the old one before a
            // new one is made.
            existingHolograms.get(e.getPlayer().getUniqueId()).delete();
        }
        // Create an hologram, show it
        Hologram h = HologramsAPI.createHologram(plugin, e.getClickedBlock().getLocation().add(0.5, 1, 0.5));
        // The new hologram replaces the old entry, and only the latest one is tracked for this
        // player.
        existingHolograms.put(e.getPlayer().getUniqueId(), h);
        // The loop body runs once per configured line, so each pass adds a line, raises the
        // hologram by 0.25 and starts another refresh timer; with four lines the hologram ends up
        // 1.0 higher and four timers run.
        for (String text : plugin.langFile.getStringList("crop-info-hologram")) {
            h.getVisibilityManager().setVisibleByDefault(false);
            h.getVisibilityManager().showTo(e.getPlayer());
            h.appendTextLine(hologramText(text, locString));
            h.teleport(h.getLocation().add(0, 0.25, 0));

            // Task that updates holograms
            new BukkitRunnable() {
                // Runs every 20 ticks from the start and rebuilds all lines so the remaining time
                // and progress bar stay current.
                @Override
                public void run() {
                    // Clear hologram lines, then set them again with the replaced lines
                    try {
                        // Exceptions are swallowed so a deleted hologram or a removed crop does
                        // not end the server task with an error; the timer ends once its hologram
                        // is deleted.
                        h.clearLines();
                        for (String text : plugin.langFile.getStringList("crop-info-hologram")) {
                            h.appendTextLine(hologramText(text, locString));
                        }
                    } catch (Exception e) {

                    }

                    // Its own hologram's deletion is checked after the redraw, so a timer gets
                    // one more pass after the delete before it cancels.
                    if (h.isDeleted()) {
                        cancel();
                    }
                }
            }.runTaskTimer(plugin, 0, 20);
        }
        // Hide the hologram after some time
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            // Fires after hologram-cooldown seconds; multiplying by 20 turns seconds into ticks,
            // so a cooldown of 5 gives 100 ticks.
            public void run() {
                // Hide the hologram
                h.delete();
            }
        }, plugin.getConfig().getInt("hologram-cooldown") * 20);
    }




    // Chat messages stuff all happens here
    private String chatText(String text, String locString) {
        // Define section and messages file
        ConfigurationSection section = plugin.growingCropData.getConfigurationSection("crop." + locString);
        // Chat text uses the "-chat" message keys, separate from the keys the hologram uses.
        YamlConfiguration messagesFile = plugin.langFile;

        // Get the chat messages
        String remainingTime = messagesFile.getString("remaining-time-chat");
        String grown = messagesFile.getString("grown-chat");

        // Calculate remaining time for a crop
        String cropName = section.getString("cropFileName");
        // The stored cropID is the planting time that CalculationUtils.remainingTime measures the
        // grow time against.
        long plantID = section.getLong("cropID");
        // Get Crop c from cropMap
        Crop c = plugin.cropMap.get(cropName);

        // Get seconds, minutes, hours and pass them
        int remainingTimeInSec = CalculationUtils.remainingTime(plantID, c.growTime);
        // These split the remaining seconds into parts, so 3725 seconds gives 1 hour, 2 minutes
        // and 5 seconds.
        int sec = remainingTimeInSec % 60;
        int min = (remainingTimeInSec / 60) % 60;
        int h = remainingTimeInSec / 3600;

        // Grow percent of the crop
        int growPercent = (int) (((c.growTime - remainingTimeInSec) / c.growTime) * 100);

        // The crop name comes from the loaded Crop object, not from the stored file name.
        if (text.contains("{crop}")) text = text.replace("{crop}", c.cropName);
        if (text.contains("{remaining-time}")) {
            remainingTime = remainingTime.replace("{hh}", String.valueOf(h)).replace("{mm}", String.valueOf(min)).replace("{ss}",String.valueOf(sec));

            // The percent is compared to 100, so "grown" is shown only when the grow percent works
            // out to exactly 100.
            if (growPercent == 100) text = text.replace("{remaining-time}", grown);
            else text = text.replace("{remaining-time}", remainingTime);
        }
        // Colour codes are applied last so that they also apply to the text that was put in for
        // the placeholders.
        text = ColorFormat.format(text);
        // then return the message
        return text;
    }


    // Holograms messages stuff all happens here
    private String hologramText(String text, String locString) {
        // Define section and messages file
        ConfigurationSection section = plugin.growingCropData.getConfigurationSection("crop." + locString);
        // Loading bar frames and time formats are all read again from the language file each time
        // this runs, so language file edits show up on the next refresh.
        YamlConfiguration messagesFile = plugin.langFile;

        // Calculate the growPercent of the crop
        String cropName = section.getString("cropFileName");
        long plantID = section.getLong("cropID");
        // Get Crop c from cropMap
        Crop c = plugin.cropMap.get(cropName);

        // All lines are stored here
        String zero = messagesFile.getString("0-percent");
        // Each frame covers a band of ten percent, so 47% picks "40-percent".
        String ten = messagesFile.getString("10-percent");
        String twenty = messagesFile.getString("20-percent");
        String thirty = messagesFile.getString("30-percent");
        String forty = messagesFile.getString("40-percent");
        String fifty = messagesFile.getString("50-percent");
        String sixty = messagesFile.getString("60-percent");
        String seventy = messagesFile.getString("70-percent");
        String eighty = messagesFile.getString("80-percent");
        String ninety = messagesFile.getString("90-percent");
        String hundred = messagesFile.getString("100-percent");

        // Shown in place of the remaining time when the grow percent is 100.
        String grown = messagesFile.getString("grown");

        // The hours, minutes and seconds templates are joined together, and the parts with a zero
        // value are left out.
        String hours = messagesFile.getString("hours");
        String minutes = messagesFile.getString("minutes");
        String seconds = messagesFile.getString("seconds");
        // Defaults to a single space, although one of the three assignments below always replaces
        // it.
        String remaining_time = " ";

        // Calculate remaining time minutes, seconds and hours for a crop
        int remainingTimeInSec = CalculationUtils.remainingTime(plantID, c.growTime);
        int sec = remainingTimeInSec % 60;
        int min = (remainingTimeInSec / 60) % 60;
        int h = remainingTimeInSec / 3600;
        // Grow percent of the crop
        int growPercent = (int) (((c.growTime - remainingTimeInSec) / c.growTime) * 100);

        // These pick the time units to show: 2 min 5 s gives minutes+seconds, 1 h 0 min gives all
        // three, and 40 s gives seconds only.
        if (h == 0 && min != 0) remaining_time = minutes + seconds;
        if (h != 0) remaining_time = hours + minutes + seconds;
        if (h == 0 && min == 0) remaining_time = seconds;

        // If the message contains the {crop} placeholder
        if (text.contains("{crop}")) text = text.replace("{crop}", c.cropName);
        // The hologram placeholder uses an underscore, while the chat placeholder uses a hyphen.
        if (text.contains("{remaining_time}")) {
            if (growPercent == 100) text = text.replace("{remaining_time}", grown);
            if (growPercent < 100) {
                // The placeholders are replaced after the templates are joined, so any of them can
                // use any placeholder.
                remaining_time = remaining_time.replace("{ss}",String.valueOf(sec)).replace("{mm}", String.valueOf(min)).replace("{hh}", String.valueOf(h));
                text = text.replace("{remaining_time}", ColorFormat.format(remaining_time));
            }
        }
        // A percent outside 0 to 100 matches no band and the placeholder is left as it is.
        if (text.contains("{loading_bar}")) {
            if (growPercent < 10 && growPercent >= 0) text = text.replace("{loading_bar}", ColorFormat.format(zero));
            if (growPercent < 20 && growPercent >= 10) text = text.replace("{loading_bar}", ColorFormat.format(ten));
            if (growPercent < 30 && growPercent >= 20) text = text.replace("{loading_bar}", ColorFormat.format(twenty));
            if (growPercent < 40 && growPercent >= 30) text = text.replace("{loading_bar}", ColorFormat.format(thirty));
            if (growPercent < 50 && growPercent >= 40) text = text.replace("{loading_bar}", ColorFormat.format(forty));
            if (growPercent < 60 && growPercent >= 50) text = text.replace("{loading_bar}", ColorFormat.format(fifty));
            if (growPercent < 70 && growPercent >= 60) text = text.replace("{loading_bar}", ColorFormat.format(sixty));
            if (growPercent < 80 && growPercent >= 70) text = text.replace("{loading_bar}", ColorFormat.format(seventy));
            if (growPercent < 90 && growPercent >= 80) text = text.replace("{loading_bar}", ColorFormat.format(eighty));
            if (growPercent < 100 && growPercent >= 90) text = text.replace("{loading_bar}", ColorFormat.format(ninety));
            if (growPercent == 100) text = text.replace("{loading_bar}", ColorFormat.format(hundred));
        }

        // Colour codes are applied last so that they also apply to the filled-in placeholders.
        text = ColorFormat.format(text);

        // then return the message
        return text;
    }
}
