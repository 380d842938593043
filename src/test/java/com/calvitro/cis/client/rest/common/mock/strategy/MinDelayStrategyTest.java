/*
 * Checks that MinDelayStrategy returns the lower bound: the range 50 to 100 gives 50.
 */
package com.calvitro.cis.client.rest.common.mock.strategy;

import org.junit.Assert;
import org.junit.Test;

public class MinDelayStrategyTest {
	private MinDelayStrategy strategy = new MinDelayStrategy();

	@Test
	public void shouldReturnMin() {
		long result = strategy.getDelayInMillis(50, 100);
		Assert.assertEquals(50L, result);
	}

}
