/*
 * Chooses the language code for the plugin's messages and loads the matching YAML file. get()
 * calls LangFile.copyFromResource(), then scans the lang folder for a file whose name before the
 * first dot matches locale(). If none matches, it falls back to en_EN, warns and flags the reload.
 * getLangFile() loads the chosen file.
 */
package me.lorralor.customcrops.languagemanager;

import java.io.File;
import java.util.Locale;

import me.lorralor.customcrops.CustomCrops;
import me.lorralor.customcrops.filemanager.LangFile;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {

	public static CustomCrops plugin = CustomCrops.getPlugin(CustomCrops.class);
	
	/**
	 * Takes the JVM default locale, such as "en_US", when auto-locale-detect is true; otherwise it
	 * takes the configured "locale" string.
	 */
	private static String locale() {
		if (plugin.getConfig().getBoolean("auto-locale-detect")) {
			return(Locale.getDefault().toString());
		}
		return(plugin.getConfig().getString("locale"));
	}
	
	public static String get() {
		LangFile.copyFromResource();
		File folder = new File("plugins/CustomCrops/lang");
		boolean langFound = false;
		String foundLang = "en_EN";
		// folder.listFiles() returns null if the lang folder is missing or unreadable, which
		// throws here.
		for (File langFile : folder.listFiles()) {
			String[] splitter = langFile.getName().split("\\.");
			// The match ignores case and any extension, so "de_DE.yml" matches "de_de". The file's
			// own casing is returned, and the last matching file listed wins.
			if (splitter[0].equalsIgnoreCase(locale())) {
				langFound = true;
				foundLang = splitter[0];
			}
		}
		if (!langFound) {
			if (plugin.isReloading || plugin.isLoading) {
				Bukkit.getLogger().warning(plugin.consolePrefix + "The plugin doesn't support the lang \"" + locale() 
				+ "\", You have to make and configure a(n) " + locale() + ".yml translation file in the \"lang\" folder.");
				Bukkit.getLogger().warning(plugin.consolePrefix + "Continue with locale en_EN");
				// Sets successReload to false so the fallback to en_EN is visible after loading.
				plugin.successReload = false;
			}
			return(foundLang);
		}else {
			if (plugin.isLoading) {
				Bukkit.getLogger().warning(plugin.consolePrefix + "Using locale " + foundLang);
			}
			return(foundLang);
		}
		
	}
	
	public static YamlConfiguration getLangFile() {
		// get() runs on every call, so each load repeats the folder scan and its warnings.
		File langFile = new File("plugins/CustomCrops/lang/" + get() + ".yml");
		YamlConfiguration configuration = YamlConfiguration.loadConfiguration(langFile);
		return(configuration);
	}
	
}
