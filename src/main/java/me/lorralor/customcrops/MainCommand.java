/*
 * Routes /customcrops subcommands by the number of arguments and the first word, compared
 * case-insensitively. Each subcommand other than help checks its own permission node first, and a
 * player who lacks it gets the chat-prefix and no-permission strings from langFile. The actual
 * work is done by the command classes' static handlers, which receive the player.
 */
package me.lorralor.customcrops;

import me.lorralor.customcrops.commands.Crops;
import me.lorralor.customcrops.commands.CustomItems;
import me.lorralor.customcrops.commands.Help;
import me.lorralor.customcrops.commands.Info;
import me.lorralor.customcrops.commands.PData;
import me.lorralor.customcrops.commands.Recipes;
import me.lorralor.customcrops.commands.Reload;
import me.lorralor.customcrops.utils.ColorFormat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /customcrops for players only; senders that are not players get only the usage line.
 */
public class MainCommand implements CommandExecutor {
	
	/**
	 * Looked up once when the class loads and used here only for langFile.
	 */
	private static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {

			Player p = (Player)sender;
			
			// Each handled form returns true, so the server sends no usage message after it.
			if(args.length == 0) {
				Help.handle(p);
				return true;
			}
			
			// Help needs no permission, either bare or as "help".
			if(args.length == 1 && args[0].equalsIgnoreCase("help")) {
				Help.handle(p);
				return true;
			}
			
			if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
				if(p.hasPermission("customcrops.reload")) {
					Reload.handle(p);
				}else {
					p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-permission")));
				}
				return true;
			}
			
			if(args.length == 1 && args[0].equalsIgnoreCase("crops")) {
				if(p.hasPermission("customcrops.crops")) {
					Crops.handle(p);
				}else {
					p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-permission")));
				}
				return true;
			}
			
			if(args.length == 1 && args[0].equalsIgnoreCase("recipes")) {
				if(p.hasPermission("customcrops.recipes")) {
					Recipes.handle(p);
				}else {
					p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-permission")));
				}
				return true;
			}
			
			if(args.length == 1 && args[0].equalsIgnoreCase("customitems")) {
				if(p.hasPermission("customcrops.customitems")) {
					CustomItems.handle(p);
				}else {
					p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-permission")));
				}
				return true;
			}
			
			// The two-word form acts on the sender's own name. A second word other than reset or
			// get does nothing but still returns true.
			if(args.length == 2 && args[0].equalsIgnoreCase("playerdata")) {
				if(args[1].equalsIgnoreCase("reset")) {
					if(p.hasPermission("customcrops.playerdata.reset")) {
						PData.resetData(p, p.getName());
					}else {
						p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-permission")));
					}
				} else if(args[1].equalsIgnoreCase("get")) {
					if(p.hasPermission("customcrops.playerdata.get")) {
						PData.getData(p, p.getName());
					}else {
						p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-permission")));
					}
				}
				return true;
			}
			
			// The three-word form passes args[2] as the target player name, using the same
			// permission nodes as the own-name form.
			if(args.length == 3 && args[0].equalsIgnoreCase("playerdata")) {
				if(args[1].equalsIgnoreCase("reset")) {
					if(p.hasPermission("customcrops.playerdata.reset")) {
						PData.resetData(p, args[2]);
					}else {
						p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-permission")));
					}
				} else if(args[1].equalsIgnoreCase("get")) {
					if(p.hasPermission("customcrops.playerdata.get")) {
						PData.getData(p, args[2]);
					}else {
						p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-permission")));
					}
				}
				return true;
			}
			
			if(args.length == 1 && args[0].equalsIgnoreCase("info")) {
				if(p.hasPermission("customcrops.info")) {
					Info.handle(p);
				}else {
					p.sendMessage(ColorFormat.format(plugin.langFile.getString("chat-prefix") + plugin.langFile.getString("no-permission")));
				}
				return true;
			}
			
			// Unmatched player input shows help and then falls through to return false, so the
			// server also sends the command's usage text.
			Help.handle(p);
			
		}
		return false;
	}

}
