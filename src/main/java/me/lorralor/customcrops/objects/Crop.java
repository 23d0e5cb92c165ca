/*
 * Holds one crop's settings: growth time, light and soil needs, food and bonemeal values, seed and
 * harvest items, and its per-stage harvest data. All fields are public and set by the constructor.
 */
package me.lorralor.customcrops.objects;

import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class Crop {

    public String cropName;

    /**
     * Read as seconds, because CalculationUtils.remainingTime adds it to a difference in seconds.
     */
    public double growTime;

    public int requiredLight;

    public boolean needWetSoil;

    public boolean edible;
    public boolean bonemealable;
    public int feedAmount;
    public int bonemealTimeReduce;

    public ItemStack seed;

    public ItemStack harvest;

    /**
     * Keys are grow-percent thresholds. CropGrowing uses the largest key that is not above the
     * current percent and shows the head texture of the first entry. With keys 0, 50 and 100,
     * growth of 70% selects 50.
     */
    public Map<Integer, List<HarvestChance>> harvestData;

    public Crop(String cropName, double growTime, int requiredLight, boolean needWetSoil,
                boolean edible, boolean bonemealable, int feedAmount, int bonemealTimeReduce, ItemStack seed, ItemStack harvest,
                Map<Integer, List<HarvestChance>> harvestData) {
        this.cropName = cropName;
        this.growTime = growTime;
        this.requiredLight = requiredLight;
        this.needWetSoil = needWetSoil;
        this.edible = edible;
        this.bonemealable = bonemealable;
        this.feedAmount = feedAmount;
        this.bonemealTimeReduce = bonemealTimeReduce;
        this.seed = seed;
        this.harvest = harvest;
        this.harvestData = harvestData;
    }
}
