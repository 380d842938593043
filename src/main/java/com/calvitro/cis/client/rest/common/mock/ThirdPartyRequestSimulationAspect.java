package com.calvitro.cis.client.rest.common.mock;

import com.calvitro.cis.client.rest.common.mock.strategy.DelayStrategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Required;

/**
 * Simulates the response time of a third party request by idling the current thread through a
 * {@link ThreadProcessSimulator}. The configured minimum and maximum delays bound the delay chosen by the
 * {@link DelayStrategy}.
 */
public class ThirdPartyRequestSimulationAspect implements InitializingBean {

    private static final Logger LOG = LoggerFactory.getLogger(ThirdPartyRequestSimulationAspect.class);

    private int minDelayMillis;
    private int maxDelayMillis;
    private String delayStrategyText;

    private ThreadProcessSimulator threadProcessSimulator;
    private DelayStrategyFactory delayStrategyFactory;

    private DelayStrategy delayStrategy;

    /**
     * Idles the thread for a delay the strategy picks from the configured bounds; delayStrategy
     * must be set by afterPropertiesSet or setDelayStrategy first, or this throws
     * NullPointerException.
     */
    public void processDelay() {
        final long delayMillis = this.delayStrategy.getDelayInMillis(this.minDelayMillis, this.maxDelayMillis);

        LOG.debug("Simulating third party request with delay of [" + delayMillis + "] millis.");

        // With ThreadProcessSimulatorImpl a delay of zero or less returns at once.
        this.threadProcessSimulator.simulateIdling(delayMillis);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Resolved once at startup; later changes to delayStrategyText or to the factory's map do
        // not change the strategy in use.
        this.delayStrategy = this.delayStrategyFactory.getDelayStrategy(this.delayStrategyText);

        // Failing here stops the bean from starting with an unknown strategy name instead of
        // failing on the first delayed call.
        if (this.delayStrategy == null) {
            throw new IllegalArgumentException("No delay strategy exists that matches the text provided: "
                    + this.delayStrategyText + ".");
        }
    }

    /**
     * Gets the minimum delay time in milliseconds. This is the minimum delay time that the thread will be idled.
     */
    public int getMinDelayMillis() {
        return this.minDelayMillis;
    }

    /**
     * Sets the minimum delay time in milliseconds. This is the minimum delay time that the thread will be idled.
     */
    @Required
    public void setMinDelayMillis(final int minDelayMillis) {
        this.minDelayMillis = minDelayMillis;
    }

    /**
     * Gets the maximum delay time in milliseconds. This is the maximum delay time that the thread will be idled.
     * This delay might not be reached if the delay strategy being used does not enable it.
     */
    public int getMaxDelayMillis() {
        return this.maxDelayMillis;
    }

    /**
     * Sets the maximum delay time in milliseconds. This is the maximum delay time that the thread will be idled.
     * This delay might not be reached if the delay strategy being used does not enable it.
     */
    @Required
    public void setMaxDelayMillis(final int maxDelayMillis) {
        this.maxDelayMillis = maxDelayMillis;
    }

    /**
     * {@link ThreadProcessSimulator} that performs the processing simulation.
     * 
     * @return {@link ThreadProcessSimulator}
     */
    public ThreadProcessSimulator getThreadProcessSimulator() {
        return this.threadProcessSimulator;
    }

    /**
     * Sets the instance of {@link ThreadProcessSimulator} that will be used to perform the actual processing
     * simulation.
     */
    @Required
    public void setThreadProcessSimulator(final ThreadProcessSimulator threadProcessSimulator) {
        this.threadProcessSimulator = threadProcessSimulator;
    }

    /**
     * Gets the text that needs to match a delay strategy.
     */
    public String getDelayStrategyText() {
        return this.delayStrategyText;
    }

    /**
     * Sets the text that needs to match a delay strategy.
     */
    @Required
    public void setDelayStrategyText(final String delayStrategyText) {
        this.delayStrategyText = delayStrategyText;
    }

    /**
     * Gets the delay strategy being employed by this bean.
     */
    public DelayStrategy getDelayStrategy() {
        return this.delayStrategy;
    }

    /**
     * Sets the delay strategy to be employed by this bean.
     */
    public void setDelayStrategy(final DelayStrategy delayStrategy) {
        // Replaces the strategy resolved in afterPropertiesSet; a null value makes processDelay
        // throw NullPointerException.
        this.delayStrategy = delayStrategy;
    }

    /**
     * Gets the {@link DelayStrategyFactory} that will be used to map delay strategies.
     */
    public DelayStrategyFactory getDelayStrategyFactory() {
        return this.delayStrategyFactory;
    }

    /**
     * Sets the {@link DelayStrategyFactory} that will be used to retrieve a delay strategy based on the delayStrategyText.
     */
    @Required
    public void setDelayStrategyFactory(final DelayStrategyFactory delayStrategyFactory) {
        this.delayStrategyFactory = delayStrategyFactory;
    }
}
