/*
 * Picks a random delay between min and max, both inclusive.
 */
package com.calvitro.cis.client.rest.common.mock.strategy;

import java.util.Random;

public class RandomDelayStrategy implements DelayStrategy{

	@Override
	public long getDelayInMillis(int min, int max){
		Random randomGenerator = new Random();
		// nextInt excludes its bound, so the +1 makes max reachable: min 100 and max 200 give
		// 0..100, then 100..200.
		int random = randomGenerator.nextInt(max - min + 1);
		return random + min;
	}
}
