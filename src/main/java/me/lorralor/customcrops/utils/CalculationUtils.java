package me.lorralor.customcrops.utils;

import java.util.Random;

public class CalculationUtils {

	/**
	 * Example: planted 30 s ago with growTime 100 gives -30 + 100 = 70 seconds; a plantTime of 0
	 * counts as fully grown.
	 */
	public static int remainingTime(long plantTime, double growTime) {
		if (plantTime == 0) {
			return 0;
		}
		long currentTime = System.currentTimeMillis();
		long timeDifference = plantTime - currentTime;
		int remainingTime = (int) (timeDifference / 1000) + (int) growTime;
		if (remainingTime < 0) remainingTime = 0;
		return remainingTime;
	}
	
	
	public static int randomAmountWithChance(int minAmount, int maxAmount, double chance) {
		if (maxAmount == 0) {
			return 0;
		}

		Random random = new Random();
		double probability = random.nextDouble() * 100;	
			// Example: min 2, max 10, success gives 6 to 10, failure gives 2 to 6.
			if (probability < chance) {
				// Roll succeeded, generate a value in the upper half of the range
				double amountRandom = (Math.random() * 0.5 + 0.5);
				double amount = amountRandom * (maxAmount - minAmount) + minAmount;
				return (int) Math.round(amount);
			} else {
				// Roll failed, generate a value in the lower half of the range
				double amountRandom = (Math.random() * 0.5 + 0.0);
				// The lower branch is truncated before rounding, so its top value is reached only
				// when amountRandom is exactly 0.5.
				double amount = (int) (amountRandom * (maxAmount - minAmount) + minAmount);
				return (int) Math.round(amount);
			}

	}

	
}
