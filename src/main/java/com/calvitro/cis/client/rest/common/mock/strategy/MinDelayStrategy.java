/*
 * Delay strategy that always returns the lower bound and ignores max.
 */
package com.calvitro.cis.client.rest.common.mock.strategy;

public class MinDelayStrategy implements DelayStrategy {

	@Override
	public long getDelayInMillis(int min, int max) {
		return min;
	}

}
