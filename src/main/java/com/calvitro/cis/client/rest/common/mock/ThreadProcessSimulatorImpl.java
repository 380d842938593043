/*
 * Simulates work for a given number of milliseconds, measured against System.nanoTime.
 * simulateProcessing spins the CPU until the deadline passes. simulateIdling sleeps in chunks
 * until the deadline passes. Durations of zero or below return at once.
 */
package com.calvitro.cis.client.rest.common.mock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link ThreadProcessSimulator} that performs straight-forward simulations.
 */
public class ThreadProcessSimulatorImpl implements ThreadProcessSimulator {

    private static final Logger LOG = LoggerFactory.getLogger(ThreadProcessSimulatorImpl.class);

    private static final long ZERO = 0l;
    private static final long MILLIS_TO_NANOS = 1000000;
    private static final int MIN_TIME_FOR_SLEEP_BURST_MILLIS = 100;
    private static final int SLEEP_CHUNKS = 50;
    
    @Override
    public void simulateProcessing(final long milliseconds) {
        if (milliseconds <= ZERO) {
            return;
        }

        long now = System.nanoTime();
        final long then = now + (milliseconds * MILLIS_TO_NANOS);

        // busy wait to keep the thread working
        while (now <= then) {
            now = System.nanoTime();
        }
    }

    @Override
    public void simulateIdling(final long milliseconds) {
        if (milliseconds <= ZERO) {
            return;
        }

        long now = System.nanoTime();
        final long then = now + (milliseconds * MILLIS_TO_NANOS);
        // Below 100 ms the thread sleeps once for the full time, so 99 gives one 99 ms sleep. From
        // 100 ms up it sleeps in 1/50 slices, so 100 gives 2 ms slices and 1000 gives 20 ms
        // slices. The total can overshoot by up to one slice.
        final long sleep_time = milliseconds < MIN_TIME_FOR_SLEEP_BURST_MILLIS ? milliseconds : milliseconds / SLEEP_CHUNKS;

        while (now <= then) {
            try {
                Thread.sleep(sleep_time);
            } catch (final InterruptedException e) {
                // An interrupt is only logged, and the loop keeps sleeping until the deadline. The
                // finally block refreshes the clock either way.
                LOG.warn("Error while sleeping thread.", e);
            } finally {
                now = System.nanoTime();
            }
        }
    }
}
