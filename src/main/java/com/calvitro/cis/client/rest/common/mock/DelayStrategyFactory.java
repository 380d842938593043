package com.calvitro.cis.client.rest.common.mock;

import com.calvitro.cis.client.rest.common.mock.strategy.DelayStrategy;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Required;

/**
 * Used to manage the different {@link DelayStrategy}s available within the CIS Client mock components.
 */
public class DelayStrategyFactory {

    private Map<String, DelayStrategy> delayStrategies = new HashMap<>();

    /**
     * Gets the {@link DelayStrategy} that matches the given text.
     * 
     * @return {@link DelayStrategy} ready for use, or null if none matches
     */
    public DelayStrategy getDelayStrategy(final String delayStrategyText) {
        // Exact key match; a null or unknown text gives null, which callers must check.
        return this.delayStrategies.get(delayStrategyText);
    }
    
    /**
     * {@link Map} containing all the {@link DelayStrategy}s available.
     */
    public Map<String, DelayStrategy> getDelayStrategies() {
        return delayStrategies;
    }

    /**
     * Injects a {@link Map} of {@link DelayStrategy}s.
     */
    @Required
    public void setDelayStrategies(final Map<String, DelayStrategy> delayStrategies) {
        // Replaces the default empty map and keeps the given map itself, so later changes to it
        // are seen here.
        this.delayStrategies = delayStrategies;
    }
}
