/*
 * Wraps one HarvestData so it can sit in a crop's per-stage lists.
 */
package me.lorralor.customcrops.objects;

public class HarvestChance {

    public HarvestData harvest = null;

    public HarvestChance(HarvestData harvest) {
        this.harvest = harvest;
    }
}
