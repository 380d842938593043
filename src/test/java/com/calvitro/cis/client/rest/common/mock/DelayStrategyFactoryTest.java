/*
 * Checks that DelayStrategyFactory returns the strategy registered under each name, and returns
 * null for a name that was never registered.
 */
package com.calvitro.cis.client.rest.common.mock;

import com.calvitro.cis.client.rest.common.mock.strategy.DelayStrategy;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.mockito.Mockito;

public class DelayStrategyFactoryTest {


	/**
	 * A new factory is built per test, so shouldReturnNull sees no strategies at all.
	 */
	private DelayStrategyFactory delayStrategyFactory = new DelayStrategyFactory();

	@Test
	public void shouldGetDelayStrategies() {
		DelayStrategy A, B, C;
		A = Mockito.mock(DelayStrategy.class);
		B = Mockito.mock(DelayStrategy.class);
		C = Mockito.mock(DelayStrategy.class);

		Map<String, DelayStrategy> delayStrategies = new HashMap<String, DelayStrategy>();
		delayStrategies.put("A", A);
		delayStrategies.put("B", B);
		delayStrategies.put("C", C);
		delayStrategyFactory.setDelayStrategies(delayStrategies);

		// Mocks keep Object identity equality, so this asserts that the very same instance
		// registered as "A" comes back.
		Assert.assertEquals(A, delayStrategyFactory.getDelayStrategy("A"));
		Assert.assertEquals(B, delayStrategyFactory.getDelayStrategy("B"));
		Assert.assertEquals(C, delayStrategyFactory.getDelayStrategy("C"));

	}

	@Test
	public void shouldReturnNull() {
		Assert.assertNull(delayStrategyFactory.getDelayStrategy("A"));

	}
}
