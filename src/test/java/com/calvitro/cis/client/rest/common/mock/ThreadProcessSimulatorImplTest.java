/*
 * Times ThreadProcessSimulatorImpl with Spring's StopWatch around each call. Two tests ask for 500
 * ms of simulated processing or idling and require the measured time to land within 5% of it. Two
 * more pass a negative duration and require the call to return in under 100 ms.
 */
package com.calvitro.cis.client.rest.common.mock;

import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.util.StopWatch;

public class ThreadProcessSimulatorImplTest {
	private static final  int ONE_HUNDRED = 100;
	/**
	 * Upper bound for a call with negative input, which is expected to return at once.
	 */
	private static final  long ONE_HUNDRED_MILLISECONDS = ONE_HUNDRED;
	private static final long INVALID_TIME_MILLIS = -1L;
	private static final long PROCESSING_TIME_MILLIS = 500L;

	/**
	 * 5% of 500 ms allows a deviation of up to 25 ms.
	 */
	private static final double ACCEPTABLE_PERCENT_ERROR = 5.0;

	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own simulator.
	 */
	private ThreadProcessSimulator threadProcessSimulator = new ThreadProcessSimulatorImpl();

	@Test
	public void shouldSimulateProcessing() {
		StopWatch timer = new StopWatch();
		timer.start();
		threadProcessSimulator.simulateProcessing(PROCESSING_TIME_MILLIS);
		timer.stop();

		double percentError = calculatePercentError(timer.getLastTaskTimeMillis(), PROCESSING_TIME_MILLIS);
		// The check is inclusive, so a run of 525 ms gives exactly 5.0 and still passes.
		Assert.assertTrue("Percent error was " + percentError + ", but should be less than " + ACCEPTABLE_PERCENT_ERROR,
				ACCEPTABLE_PERCENT_ERROR >= percentError);
	}

	@Test
	public void shouldSimulateIdling() {
		StopWatch timer = new StopWatch();
		timer.start();
		threadProcessSimulator.simulateIdling(PROCESSING_TIME_MILLIS);
		timer.stop();

		double percentError = calculatePercentError(timer.getLastTaskTimeMillis(), PROCESSING_TIME_MILLIS);
		Assert.assertTrue("Percent error was " + percentError + ", but should be less than " + ACCEPTABLE_PERCENT_ERROR,
				ACCEPTABLE_PERCENT_ERROR >= percentError);
	}

	/**
	 * For example, 520 ms measured against 500 gives 20 / 500 * 100 = 4.0. actual must be
	 * non-zero; both callers pass 500.
	 */
	private double calculatePercentError(long experimental, long actual) {
		// Taking the absolute value makes an early finish count the same as a late one: 480 ms and
		// 520 ms both give 4.0.
		long diff = Math.abs(experimental - actual);
		return ((double) diff / (double) actual) * ONE_HUNDRED;
	}

	@Test
	public void shouldDoNothingForProcessing_LessThanZero() {
		StopWatch timer = new StopWatch();
		timer.start();
		threadProcessSimulator.simulateProcessing(INVALID_TIME_MILLIS);
		timer.stop();

		// Any real wait or busy loop for the negative input would push the measured time past this
		// 100 ms bound.
		Assert.assertThat(timer.getLastTaskTimeMillis(), Matchers.lessThan(ONE_HUNDRED_MILLISECONDS));	}

	@Test
	public void shouldDoNothingIdling_LessThanZero() {
		StopWatch timer = new StopWatch();
		timer.start();
		threadProcessSimulator.simulateIdling(INVALID_TIME_MILLIS);
		timer.stop();

		Assert.assertThat(timer.getLastTaskTimeMillis(), Matchers.lessThan(ONE_HUNDRED_MILLISECONDS));	}


}
