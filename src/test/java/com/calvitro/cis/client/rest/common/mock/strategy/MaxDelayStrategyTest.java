/*
 * Checks that MaxDelayStrategy returns the upper bound: the range 0 to 100 gives 100.
 */
package com.calvitro.cis.client.rest.common.mock.strategy;

import org.junit.Assert;
import org.junit.Test;

public class MaxDelayStrategyTest {

	private MaxDelayStrategy strategy = new MaxDelayStrategy();

	@Test
	public void shouldReturnMax() {
		long result = strategy.getDelayInMillis(0, 100);
		Assert.assertEquals(100L, result);
	}

}
