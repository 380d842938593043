/*
 * Delay strategy that always returns the upper bound and ignores min.
 */
package com.calvitro.cis.client.rest.common.mock.strategy;

public class MaxDelayStrategy implements DelayStrategy {

	@Override
	public long getDelayInMillis(int min, int max) {
		return max;
	}

}
