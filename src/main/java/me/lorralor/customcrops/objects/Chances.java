/*
 * Holds a minimum amount, a maximum amount and a chance, all public and set by the constructor.
 */
package me.lorralor.customcrops.objects;

public class Chances {

    public int minAmount;

    public int maxAmount;

    public int chance;


    public Chances(int minAmount, int maxAmount, int chance) {
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.chance = chance;
    }
}
