/*
 * Checks on a plain instance that the time can be set, stored, restored more than once to the same
 * value, and reset to 0.0.
 */
package it.welrelin.msaas.clockservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.welrelin.msaas.components.Clock;

import org.junit.jupiter.api.Test;

class ClockServiceApplicationTest {

    private final ClockServiceApplication clock = new ClockServiceApplication();

    private double time() {
        return clock.getSimulationTime().getBody().getSimulationTime();
    }

    @Test
    void setsStoresRestoresAndResetsTheTime() {
        clock.setSimulationTime(new Clock(12.5));
        assertEquals(12.5, time());

        clock.storeStableClock();
        clock.setSimulationTime(new Clock(20.0));
        clock.setStableClock();
        assertEquals(12.5, time());
        // A second restore after another change still gives 12.5, showing that the stored clock is
        // not shared with the working one.
        clock.setSimulationTime(new Clock(30.0));
        clock.setStableClock();
        assertEquals(12.5, time());

        clock.setInitialState();
        assertEquals(0.0, time());
    }
}
