package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for a Bukkit Player: what it holds, its food level and game mode, and what it
 * receives (chat, action bar, sounds, opened inventories), kept for a test to read and printed
 * on the console of a server started from the command line.
 */
public class Player implements CommandSender {

    private final String name;
    private final UUID uniqueId;
    private final boolean op;
    public final Set<String> permissions = new HashSet<>();
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Spigot spigot = new Spigot();
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;
    private InventoryView openInventory;
    public final List<String> messages = new ArrayList<>();
    public final List<String> actionBar = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public int handSwings;

    public Player(String name, boolean op, Location location) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.op = op;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /**
     * An op passes every check and anyone else only the listed nodes; Bukkit also weighs each
     * permission's default, so a node that defaults to true passes for everyone.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        show("chat", message);
    }

    public Spigot spigot() {
        return spigot;
    }

    public Location getLocation() {
        return location.clone();
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public PlayerInventory getEquipment() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInMainHand(item);
    }

    /**
     * Location, volume and pitch are ignored; the sound is only recorded.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    /**
     * Removes just the first recorded copy of the sound from the list.
     */
    public void stopSound(Sound sound) {
        sounds.remove(sound);
    }

    public void swingMainHand() {
        handSwings++;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    /**
     * No InventoryOpenEvent fires here, unlike Bukkit, so the inventory always opens.
     */
    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        StringBuilder contents = new StringBuilder("opened \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                String itemName = item.getItemMeta() == null ? null : item.getItemMeta().getDisplayName();
                contents.append("\n  ").append(slot).append(": ").append(item.getType()).append(" x").append(item.getAmount())
                        .append(itemName == null ? "" : " \"" + itemName + "\"");
            }
        }
        show("inventory", contents.toString());
        return openInventory;
    }

    /**
     * No InventoryCloseEvent fires here, unlike Bukkit.
     */
    public void closeInventory() {
        openInventory = null;
        show("inventory", "closed");
    }

    /**
     * The client is sent its inventory again; here that only shows on the console.
     */
    public void updateInventory() {
        show("inventory", "updated");
    }

    private void show(String kind, String text) {
        if (Bukkit.getServer().console) {
            System.out.println("[" + name + " " + kind + "] " + ChatColor.stripColor(text));
        }
    }

    public class Spigot {

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String text = BaseComponent.toPlainText(components);
            if (type == ChatMessageType.ACTION_BAR) {
                actionBar.add(text);
                show("action bar", text);
            } else {
                Player.this.sendMessage(text);
            }
        }
    }
}
