/*
 * Acts as the Bukkit plugin entry point: on enable it reads the language strings, checks for
 * HolographicDisplays, registers every listener and the /customcrops command, loads crops, custom
 * items and recipes into the static maps, then starts the crop and player tasks. Other classes
 * reach this object through getPlugin and read its public fields, chiefly langFile and the counts.
 * The four static maps are the shared registry that listeners and menus read. reload() clears and
 * refills them in the same crop, item, recipe order that loading uses.
 */
package me.lorralor.customcrops;

import java.util.HashMap;
import java.util.Map;

import me.lorralor.customcrops.clickmenu.CropsMenu;
import me.lorralor.customcrops.clickmenu.CustomItemsMenu;
import me.lorralor.customcrops.clickmenu.RecipesMenu;
import me.lorralor.customcrops.cropmanager.cropactions.BoneMeal;
import me.lorralor.customcrops.cropmanager.cropactions.GetInfo;
import me.lorralor.customcrops.cropmanager.cropactions.Harvest;
import me.lorralor.customcrops.cropmanager.cropactions.HoeHarvest;
import me.lorralor.customcrops.cropmanager.cropactions.Plant;
import me.lorralor.customcrops.cropmanager.cropactions.RipeEat;
import me.lorralor.customcrops.cropmanager.cropactions.SeedDrop;
import me.lorralor.customcrops.cropmanager.cropbugfixes.AnvilUse;
import me.lorralor.customcrops.cropmanager.cropbugfixes.LeftHandPlace;
import me.lorralor.customcrops.cropmanager.cropbugfixes.PistonBreak;
import me.lorralor.customcrops.cropmanager.cropbugfixes.RightHandPlace;
import me.lorralor.customcrops.cropmanager.cropbugfixes.TntDestroy;
import me.lorralor.customcrops.cropmanager.cropbugfixes.WaterDestroy;
import me.lorralor.customcrops.customitemmanager.CIEat;
import me.lorralor.customcrops.filemanager.CropFile;
import me.lorralor.customcrops.filemanager.CustomItemFile;
import me.lorralor.customcrops.filemanager.DataFile;
import me.lorralor.customcrops.filemanager.RecipeFile;
import me.lorralor.customcrops.languagemanager.Language;
import me.lorralor.customcrops.objects.Chances;
import me.lorralor.customcrops.objects.Crop;
import me.lorralor.customcrops.objects.CustomItem;
import me.lorralor.customcrops.objects.RecipeData;
import me.lorralor.customcrops.runnables.CropGrowing;
import me.lorralor.customcrops.runnables.PlayerTime;
import me.lorralor.customcrops.utils.TabComplete;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomCrops extends JavaPlugin {
	
	/**
	 * Put in front of every log line this class writes.
	 */
	public String consolePrefix = "[CustomCrops] ";
	/**
	 * Replaced by langSet on enable and on each reload; commands and menus read their messages and
	 * titles from it.
	 */
	public YamlConfiguration langFile;
	
	public boolean successLoad = true;
	/**
	 * Reset to true at the start of each reload and returned as its result.
	 */
	public boolean successReload = true;
	/**
	 * Set only by checkHd.
	 */
	public boolean hdPlugin = false;
	public boolean isReloading = false;
	public boolean isLoading = false;
	/**
	 * Read by the menus to work out page counts; this class never changes them.
	 */
	public int cropsCount = 0;
	public int recipesCount = 0;
	public int customItemsCount = 0;
	
	
	/**
	 * Static so listeners and menus can read them without a plugin reference; reload empties all
	 * four before the loaders refill them.
	 */
	public static Map<String, Crop> cropMap = new HashMap<String, Crop>();
	public static Map<String, Chances> chanceMap = new HashMap<String, Chances>();
	public static Map<String, CustomItem> customItemMap = new HashMap<String, CustomItem>();
	public static Map<String, RecipeData> recipeMap = new HashMap<String, RecipeData>();
	
	/**
	 * Built with the plugin object, so they already exist when onEnable runs.
	 */
	public DataFile growingCropData = new DataFile(this, "data/plantedCrops.data");
	public DataFile playerData = new DataFile(this, "data/players.data");
	
	
	@Override
	public void onEnable(){
		
		// isLoading is true only while the language file is being read.
		isLoading = true;
		langSet();
		isLoading = false;
		
		// langSet has to run first, because every message here comes from langFile.
		Bukkit.getLogger().info(consolePrefix + langFile.getString("enabling"));
		
		checkHd();
		// A new server has no planted-crops file; the crop handlers walk this section, so it starts empty.
		if(growingCropData.getConfigurationSection("crop") == null){
			growingCropData.createSection("crop");
		}
		registerEvents();
		// The crops are loaded before the growing task starts, so its first pass can redraw them.
		loadFiles();
		startRunnable();
		
		Bukkit.getLogger().info(consolePrefix + langFile.getString("loading-files"));
		
		// successLoad starts true and is only ever cleared by code outside this class, so a load
		// failure disables the plugin.
		if(successLoad){
			Bukkit.getLogger().info(consolePrefix + langFile.getString("files-loaded"));
		}else{
			// Returning right away skips the plugin-loaded message; onDisable still logs its own
			// message.
			disable();
			return;
		}
				
		Bukkit.getLogger().info(consolePrefix + langFile.getString("plugin-loaded"));
	}
	
	@Override
	public void onDisable(){
		Bukkit.getLogger().info(consolePrefix + langFile.getString("disabling"));
	}
	
	
	
	/*
	 * DISABLE METHOD
	 * You can disable plugin externally by calling plugin.disable();
	 */
	
	public void disable() {
		Bukkit.getPluginManager().disablePlugin(this);
	}
	
	
	
	/*
	 * RELOAD METHOD
	 * You can reload plugin externally by calling plugin.reload();
	 */
	public boolean reload() {
		// isReloading, like isLoading on enable, is true only while the language file is read.
		isReloading = true;
		successReload = true;
		
		// reloadConfig rereads config.yml from disk, and saveDefaultConfig writes the bundled
		// default only when the file is missing.
		reloadConfig();
		saveDefaultConfig();
		
		langSet();
		
		isReloading = false;
		
		// Clearing first means crops, items or recipes removed from the files do not survive the
		// reload.
		cropMap.clear();
		chanceMap.clear();
		customItemMap.clear();
		recipeMap.clear();
		
		CropFile.reload();
		CustomItemFile.reload();
		
		// resetRecipes puts back the server's default recipe list, so recipes added by the last
		// load are dropped before RecipeFile.reload adds the current ones.
		getServer().resetRecipes();
		
		RecipeFile.reload();
		
		// Gives the same result as returning successReload.
		if(successReload) {
			return true;
		}
		return false;
	}
	
	
	private void langSet() {
		langFile = Language.getLangFile();
	}
	
	
	private void checkHd() {
		// getPlugin returns null when no plugin with that name is installed.
		if(Bukkit.getPluginManager().getPlugin("HolographicDisplays") == null) {
			Bukkit.getLogger().info(consolePrefix + langFile.getString("no-hd-plugin"));
			hdPlugin = false;
		}else {
			hdPlugin = true;
		}
	}
	
	
	
	private void loadFiles() {
		// Writes config.yml only if it is missing, so the loaders and the menu buttons have a
		// config to read.
		saveDefaultConfig();
		CropFile.load();
		CustomItemFile.load();
		RecipeFile.load();
	}
	
	private void registerEvents() {
		Bukkit.getPluginManager().registerEvents(new Plant(), this);
		Bukkit.getPluginManager().registerEvents(new Harvest(), this);
		Bukkit.getPluginManager().registerEvents(new HoeHarvest(), this);
		Bukkit.getPluginManager().registerEvents(new SeedDrop(), this);
		Bukkit.getPluginManager().registerEvents(new RipeEat(), this);
		Bukkit.getPluginManager().registerEvents(new GetInfo(), this);
		Bukkit.getPluginManager().registerEvents(new BoneMeal(), this);
		
		
		Bukkit.getPluginManager().registerEvents(new AnvilUse(), this);
		Bukkit.getPluginManager().registerEvents(new PistonBreak(), this);
		Bukkit.getPluginManager().registerEvents(new TntDestroy(), this);
		Bukkit.getPluginManager().registerEvents(new WaterDestroy(), this);
		Bukkit.getPluginManager().registerEvents(new LeftHandPlace(), this);
		Bukkit.getPluginManager().registerEvents(new RightHandPlace(), this);
		
		Bukkit.getPluginManager().registerEvents(new CIEat(), this);
		
		Bukkit.getPluginManager().registerEvents(new CropsMenu(), this);
		Bukkit.getPluginManager().registerEvents(new RecipesMenu(), this);
		Bukkit.getPluginManager().registerEvents(new CustomItemsMenu(), this);
		
		
		Bukkit.getPluginCommand("customcrops").setExecutor(new MainCommand());
    	Bukkit.getPluginCommand("customcrops").setTabCompleter(new TabComplete());
    	
	}
	
	private void startRunnable() {
		// updateGrowing is called once before the two task starters.
		CropGrowing.updateGrowing();
		CropGrowing.cropGrowingRunnable();
		PlayerTime.playerTimeRunnable();
	}

}
