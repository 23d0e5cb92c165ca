package me.lorralor.customcrops.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Completes /customcrops: its sub-commands, then get or reset after playerdata, then the names
 * of online players.
 */
public class TabComplete implements TabCompleter {

	private static List<String> subCommands = Arrays.asList("help", "reload", "crops", "recipes", "customitems", "playerdata", "info");
	private static List<String> playerDataActions = Arrays.asList("get", "reset");

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		List<String> options = new ArrayList<String>();
		// Only the first word lists sub-commands. The later words depend on what it is.
		if (args.length == 1) {
			options.addAll(subCommands);
		}
		if (args.length == 2 && args[0].equalsIgnoreCase("playerdata")) {
			options.addAll(playerDataActions);
		}
		// The third word is a player name for either action, get or reset.
		if (args.length == 3 && args[0].equalsIgnoreCase("playerdata")) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				options.add(p.getName());
			}
		}
		// Only the options that begin with what is typed so far are offered.
		List<String> completions = new ArrayList<String>();
		for (String option : options) {
			// Bukkit passes at least one argument, possibly empty, and an empty last word matches
			// every option. The match ignores case, but each option keeps its own case.
			if (option.toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
				completions.add(option);
			}
		}
		return completions;
	}

}
