package me.lorralor.customcrops.utils;

import net.md_5.bungee.api.ChatColor;

public class ColorFormat {

	/**
	 * Turns '&' colour codes, such as "&a", into the server's colour codes.
	 */
	public static String format(String text) {
		// Only '&' followed by a valid code letter is translated. Any other '&' stays as it is.
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
}
