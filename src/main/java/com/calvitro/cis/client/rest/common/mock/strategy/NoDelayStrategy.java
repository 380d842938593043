/*
 * Delay strategy that returns zero milliseconds, whatever bounds are passed in.
 */
package com.calvitro.cis.client.rest.common.mock.strategy;

public class NoDelayStrategy implements DelayStrategy {
	
	private static final long ZERO = 0l;

	@Override
	public long getDelayInMillis(int min, int max) {
		return ZERO;
	}

}
