/*
 * Strategy for choosing a delay in milliseconds from min and max bounds.
 */
package com.calvitro.cis.client.rest.common.mock.strategy;

public interface DelayStrategy {
	public long getDelayInMillis(int min, int max);
}
