/*
 * Checks with Mockito mocks how the simulator drives its 50 runs in each phase. In the
 * stabilization phase, each run puts two events in the calendar and calls the scheduler with the
 * run number and 200. Between runs the CPU, I/O, calendar and clock go back to their initial
 * state. After the last run the simulator computes Gordon, schedules the end of the simulation and
 * calls its routine. In the analysis phase the state is first stored as stable. Each run then gets
 * a length that goes to both the observation service and the scheduler, and the stable state is
 * restored between runs.
 */
package it.welrelin.msaas.simulatorservice;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;
import static org.springframework.http.ResponseEntity.ok;

import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.simulatorservice.client.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.*;
import org.mockito.junit.jupiter.MockitoExtension;

@ExtendWith(MockitoExtension.class)
class SimulatorServiceApplicationTest {

    @Mock CalendarClient calendarClient;
    @Mock ObservationClient observationClient;
    @Mock EndSimulationClient endSimulationClient;
    @Mock ArrivalClient arrivalClient;
    @Mock ClockClient clockClient;
    @Mock CpuClient cpuClient;
    @Mock InOutClient inOutClient;
    @Mock SchedulerClient schedulerClient;
    @InjectMocks SimulatorServiceApplication simulator;

    /**
     * Builds one InOrder over every mock except the arrival client, so the verifications below
     * check the relative order of calls across services. The arrival client is only stubbed, never
     * verified in order.
     */
    private InOrder order() {
        return inOrder(calendarClient, observationClient, endSimulationClient, clockClient, cpuClient,
                inOutClient, schedulerClient);
    }

    @Test
    void stabilizationRunsStartFromTheInitialStateAndEndWithGordon() {
        // The stubs fix the event times asserted at the end: the arrival lands at the drawn 3.0,
        // and the observation at 17.0, which equals clock 7.0 plus delta 10.
        when(arrivalClient.getServiceTime()).thenReturn(ok(3.0));
        when(clockClient.getSimulationTime()).thenReturn(ok(new Clock(7.0)));
        when(observationClient.getDeltaT()).thenReturn(10);

        simulator.executeRun();

        InOrder order = order();
        for (int p = 1; p <= 50; p++) {
            // In an InOrder, calls(2) matches exactly two calls without being greedy. Each run's
            // arrival and observation are consumed in turn, and the later end-simulation event
            // stays available for its own verification.
            order.verify(calendarClient, calls(2)).setCalendarEvent(any());
            order.verify(schedulerClient).executeRoutine(p, 200);
            // The reset happens only between runs; after the 50th run the simulator goes straight
            // to Gordon.
            if (p < 50) {
                order.verify(cpuClient).setInitialState();
                order.verify(inOutClient).setInitialState();
                order.verify(calendarClient).setInitialState();
                order.verify(clockClient).setInitialState();
            }
        }
        order.verify(observationClient).computeGordon();
        order.verify(calendarClient).setCalendarEvent(any());
        order.verify(endSimulationClient).executeRoutine();
        // The counts check the content of the events: 50 arrivals at 3.0, 50 observations at 17.0
        // and one end-simulation event at 8.0.
        verify(calendarClient, times(50)).setCalendarEvent(argThat(e -> e.getEventType() == Event.ARRIVAL && e.getEventTime() == 3.0));
        verify(calendarClient, times(50)).setCalendarEvent(argThat(e -> e.getEventType() == Event.OBSERVATION && e.getEventTime() == 17.0));
        verify(calendarClient).setCalendarEvent(argThat(e -> e.getEventType() == Event.END_SIMULATION && e.getEventTime() == 8.0));
    }

    @Test
    void analysisRunsSendTheirLengthToObservationAndSchedulerFromTheStoredStableState() {
        when(clockClient.getSimulationTime()).thenReturn(ok(new Clock(7.0)));
        // storeStableState must snapshot all four stateful services, and switching phase answers
        // the name of the new phase.
        simulator.storeStableState();
        verify(cpuClient).storeStableCenter();
        verify(inOutClient).storeStableCenter();
        verify(calendarClient).storeStableCalendar();
        verify(clockClient).storeStableClock();
        assertEquals("Analysis Phase", simulator.setStabilizationPhase(false));
        assertFalse(simulator.getStabilizationPhase());

        simulator.executeRun();

        // The captor gathers the length of each run. getValue gives the latest capture, which is
        // the one just verified in order.
        ArgumentCaptor<Integer> lengths = ArgumentCaptor.forClass(Integer.class);
        InOrder order = order();
        for (int p = 1; p <= 50; p++) {
            order.verify(observationClient).setN(eq(p), lengths.capture());
            int length = lengths.getValue();
            // Each analysis run length must fall within 50..100, and the same value is passed to
            // the scheduler as its obs argument.
            assertTrue(length >= 50 && length <= 100, "length " + length);
            order.verify(schedulerClient).executeRoutine(p, length);
            if (p < 50) {
                order.verify(cpuClient).setStableCenter();
                order.verify(inOutClient).setStableCenter();
                order.verify(calendarClient).setStableCalendar();
                order.verify(clockClient).setStableClock();
            }
        }
        order.verify(observationClient).computeUserAvg();
        order.verify(endSimulationClient).executeRoutine();
        // Gordon belongs only to the stabilization phase. Switching back answers "Stabilization
        // Phase".
        verify(observationClient, never()).computeGordon();
        assertEquals("Stabilization Phase", simulator.setStabilizationPhase(true));
    }
}
