/*
 * Checks that RandomDelayStrategy's results stay within the given bounds, with both ends
 * inclusive, across several draws.
 */
package com.calvitro.cis.client.rest.common.mock.strategy;

import org.junit.Assert;
import org.junit.Test;

public class RandomDelayStrategyTest  {
	private RandomDelayStrategy strategy = new RandomDelayStrategy();

	@Test
	public void shouldReturnInRange_5Times() {
		// A single draw could fall in range by chance, so five draws are checked against the range
		// 50 to 100.
		for(int i=0; i<5; i++) {
			long result = strategy.getDelayInMillis(50, 100);
			Assert.assertTrue("Random number should be greater than or equal to 50, but was " + result, result >= 50);
			Assert.assertTrue("Random number should be less than or equal to 100, but was " + result, result <= 100);
		}
	}

}
