/*
 * Checks that NoDelayStrategy ignores its bounds: the range 50 to 100 still gives 0.
 */
package com.calvitro.cis.client.rest.common.mock.strategy;

import org.junit.Assert;
import org.junit.Test;

public class NoDelayStrategyTest {
	private NoDelayStrategy strategy = new NoDelayStrategy();

	@Test
	public void shouldReturnZero() {
		long result = strategy.getDelayInMillis(50, 100);
		Assert.assertEquals(0L, result);
	}

}
