/*
 * Tests ThirdPartyRequestSimulationAspect with mocked collaborators. afterPropertiesSet must
 * obtain a strategy from the factory and reject a null result, and processDelay must hand the
 * strategy's delay to the thread simulator.
 */
package com.calvitro.cis.client.rest.common.mock;

import com.calvitro.cis.client.rest.common.mock.strategy.DelayStrategy;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
public class ThirdPartyRequestSimulatorAspectTest 
{
	private final static Long DELAY_MILLIS = 1000L;

	@InjectMocks
	private ThirdPartyRequestSimulationAspect aspect = new ThirdPartyRequestSimulationAspect();

	@Mock
	private ThreadProcessSimulator threadProcessSimulator;

	@Mock
	private DelayStrategyFactory delayStrategyfactory;
	private DelayStrategy delayStrategy;

	@Before
	public void setUp() {
		delayStrategy = Mockito.mock(DelayStrategy.class);
		Mockito.when(delayStrategyfactory.getDelayStrategy(Mockito.anyString())).thenReturn(delayStrategy);
		// Any min and max yield 1000 ms, which is why the verify below expects
		// simulateIdling(1000L).
		Mockito.when(delayStrategy.getDelayInMillis(Mockito.anyInt(), Mockito.anyInt())).thenReturn(DELAY_MILLIS);
	}

	@Test
	public void shouldSetDelayStrategy() throws Exception {
		aspect.afterPropertiesSet();
		Assert.assertEquals(delayStrategy, aspect.getDelayStrategy());
	}

	@Test(expected = IllegalArgumentException.class)
	public void shouldFailSetDelayStrategy_InvalidText() throws Exception {
		// This overrides the setUp stub so the lookup returns null, which afterPropertiesSet is
		// expected to reject with IllegalArgumentException.
		Mockito.when(delayStrategyfactory.getDelayStrategy(Mockito.anyString())).thenReturn(null);
		aspect.afterPropertiesSet();
	}

	@Test
	public void shouldExecuteThreadProcessSimulator() {
		aspect.setDelayStrategy(delayStrategy);
		aspect.processDelay();
		Mockito.verify(threadProcessSimulator).simulateIdling(DELAY_MILLIS);
	}



}
