package com.calvitro.cis.client.rest.common.mock;

/**
 * Interface that specifies how to perform processing time simulations for a single thread.
 */
public interface ThreadProcessSimulator {

    /**
     * Simulates processing by the current thread for the given amount of time in milliseconds.
     * 
     * @param milliseconds
     */
    public void simulateProcessing(long milliseconds);

    /**
     * Simulates the current thread idling for the given amount of time in milliseconds.
     * 
     * @param milliseconds
     */
    public void simulateIdling(long milliseconds);
}
