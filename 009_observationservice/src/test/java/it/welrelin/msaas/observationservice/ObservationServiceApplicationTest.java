/*
 * Unit tests for the observation service with every client mocked. The first test records
 * observations across two runs, checks the scheduling of the next observation, and checks Gordon's
 * per-index mean and variance. The second checks the lazy sizing by setN, direct filling through
 * the array returned by setU, and the ratio estimate's sums and averages.
 */
package it.welrelin.msaas.observationservice;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;
import static org.springframework.http.ResponseEntity.ok;

import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.observationservice.client.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.*;
import org.mockito.junit.jupiter.MockitoExtension;

@ExtendWith(MockitoExtension.class)
class ObservationServiceApplicationTest {

    @Mock SimulatorClient simulatorClient;
    @Mock CalendarClient calendarClient;
    @Mock ClockClient clockClient;
    @Mock CpuClient cpuClient;
    @Mock InOutClient inOutClient;
    @InjectMocks ObservationServiceApplication observation;

    @Test
    void routineRecordsTheJobsInTheSystemAndEndsTheRunAtItsLastObservation() {
        when(simulatorClient.getRunLength()).thenReturn(2);
        when(simulatorClient.getObservationLength()).thenReturn(3);
        // Each observation therefore counts 2 + 1 + 3 + 1 = 7 jobs, and with the clock at 20.0
        // every next observation is set for 30.0.
        when(cpuClient.getQueueSize()).thenReturn(ok(2));
        when(cpuClient.getServiceSize()).thenReturn(ok(1));
        when(inOutClient.getQueueSize()).thenReturn(ok(3));
        when(inOutClient.getServiceSize()).thenReturn(ok(1));
        when(clockClient.getSimulationTime()).thenReturn(ok(new Clock(20.0)));

        // Run 2 fills indexes 0 and 1 and ends on the second call; the reset counter lets run 1
        // write index 0. This gives u = {{7,0,0},{7,7,0}}.
        assertFalse(observation.executeRoutine(2, 2).getBody());
        assertTrue(observation.executeRoutine(2, 2).getBody());
        assertFalse(observation.executeRoutine(1, 2).getBody());

        verify(calendarClient, times(3)).setCalendarEvent(argThat(
                e -> e.getEventType() == Event.OBSERVATION && e.getEventTime() == 30.0));
        observation.computeGordon();
        // Index 1 averages 0 and 7; indexes 0 and 2 hold equal values in both runs, so their
        // variance is 0.
        assertArrayEquals(new double[] {7.0, 3.5, 0.0}, observation.getGordonMedia());
        assertArrayEquals(new double[] {0.0, 24.5, 0.0}, observation.getGordonVarianza());
    }

    @Test
    void setNSizesTheMatrixFromTheSimulatorAndUserAverageSumsEachRunsObservations() {
        when(simulatorClient.getRunLength()).thenReturn(2);
        when(simulatorClient.getObservationLength()).thenReturn(3);
        // Calling setN before any setU sizes the arrays from the mocked simulator: two runs, three
        // observations.
        observation.setN(2, 3);
        assertArrayEquals(new int[] {0, 3}, observation.getN());

        // setU discards the N written above and returns the live matrix, whose rows are then
        // replaced directly.
        int[][] u = observation.setU(2, 3);
        u[0] = new int[] {1, 2, 3};
        u[1] = new int[] {4, 5, 6};
        observation.setN(1, 2);
        observation.setN(2, 3);
        observation.computeUserAvg();
        // Run 1 sums its first two values (1 + 2 = 3); run 2 sums all three (4 + 5 + 6 = 15).
        assertArrayEquals(new int[] {3, 15}, observation.getQ());
        assertEquals(9.0, observation.getQCap());
        assertEquals(2.5, observation.getNCap());
        // The simulator is asked only once, because the matrix already exists on the later setN
        // calls.
        verify(simulatorClient, times(1)).getRunLength();
    }
}
