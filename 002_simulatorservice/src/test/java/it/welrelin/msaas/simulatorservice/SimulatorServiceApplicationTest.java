package it.welrelin.msaas.simulatorservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.simulatorservice.client.ArrivalClient;
import it.welrelin.msaas.simulatorservice.client.CalendarClient;
import it.welrelin.msaas.simulatorservice.client.ClockClient;
import it.welrelin.msaas.simulatorservice.client.CpuClient;
import it.welrelin.msaas.simulatorservice.client.EndSimulationClient;
import it.welrelin.msaas.simulatorservice.client.InOutClient;
import it.welrelin.msaas.simulatorservice.client.ObservationClient;
import it.welrelin.msaas.simulatorservice.client.SchedulerClient;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.junit.jupiter.MockitoExtension;
import org.mockito.junit.jupiter.MockitoSettings;
import org.mockito.quality.Strictness;
import org.springframework.http.ResponseEntity;

@ExtendWith(MockitoExtension.class)
@MockitoSettings(strictness = Strictness.LENIENT)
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

    @BeforeEach
    void setUp() {
        when(arrivalClient.getServiceTime()).thenReturn(ResponseEntity.ok(3.0));
        when(clockClient.getSimulationTime()).thenReturn(ResponseEntity.ok(new Clock(7.0)));
        when(observationClient.getDeltaT()).thenReturn(10);
    }

    private List<Event> calendarEvents(int count) {
        ArgumentCaptor<Event> events = ArgumentCaptor.forClass(Event.class);
        verify(calendarClient, times(count)).setCalendarEvent(events.capture());
        return events.getAllValues();
    }

    @Test
    void stabilizationRunStartsEveryRunFromTheInitialStateAndComputesGordon() {
        simulator.executeRun();

        InOrder order = inOrder(schedulerClient, cpuClient, observationClient, endSimulationClient);
        for (int p = 1; p <= 50; p++) {
            order.verify(schedulerClient).executeRoutine(p, 200);
            if (p < 50) {
                order.verify(cpuClient).setInitialState();
            }
        }
        order.verify(observationClient).computeGordon();
        order.verify(endSimulationClient).executeRoutine();
        verify(inOutClient, times(49)).setInitialState();
        verify(calendarClient, times(49)).setInitialState();
        verify(clockClient, times(49)).setInitialState();

        List<Event> events = calendarEvents(101);
        for (int p = 0; p < 50; p++) {
            assertEquals(Event.ARRIVAL, events.get(2 * p).getEventType());
            assertEquals(3.0, events.get(2 * p).getEventTime());
            assertEquals(Event.OBSERVATION, events.get(2 * p + 1).getEventType());
            assertEquals(17.0, events.get(2 * p + 1).getEventTime());
        }
        assertEquals(Event.END_SIMULATION, events.get(100).getEventType());
        assertEquals(8.0, events.get(100).getEventTime());
        verify(observationClient, never()).computeUserAvg();
    }

    @Test
    void analysisRunSendsEachLengthToObservationAndSchedulerAndRestoresTheStableState() {
        assertEquals("Analysis Phase", simulator.setStabilizationPhase(false));
        assertFalse(simulator.getStabilizationPhase());

        simulator.executeRun();

        ArgumentCaptor<Integer> lengths = ArgumentCaptor.forClass(Integer.class);
        ArgumentCaptor<Integer> obs = ArgumentCaptor.forClass(Integer.class);
        InOrder order = inOrder(observationClient, schedulerClient, calendarClient);
        for (int p = 1; p <= 50; p++) {
            order.verify(observationClient).setN(eq(p), lengths.capture());
            order.verify(schedulerClient).executeRoutine(eq(p), obs.capture());
            if (p < 50) {
                order.verify(calendarClient).setStableCalendar();
            }
        }
        assertEquals(lengths.getAllValues(), obs.getAllValues());
        lengths.getAllValues().forEach(n -> assertTrue(n >= 50 && n <= 100, "length " + n));
        verify(cpuClient, times(49)).setStableCenter();
        verify(inOutClient, times(49)).setStableCenter();
        verify(clockClient, times(49)).setStableClock();
        verify(observationClient).computeUserAvg();
        verify(observationClient, never()).computeGordon();
        verify(endSimulationClient).executeRoutine();
        assertEquals(Event.END_SIMULATION, calendarEvents(1).get(0).getEventType());
    }

    @Test
    void phaseSwitchAnswersThePhaseName() {
        assertTrue(simulator.getStabilizationPhase());
        assertEquals("Analysis Phase", simulator.setStabilizationPhase(false));
        assertEquals("Stabilization Phase", simulator.setStabilizationPhase(true));
        assertTrue(simulator.getStabilizationPhase());
        verify(schedulerClient, never()).executeRoutine(anyInt(), anyInt());
    }

    @Test
    void stableAndInitialStatesReachEveryStatefulService() {
        simulator.storeStableState();
        verify(cpuClient).storeStableCenter();
        verify(inOutClient).storeStableCenter();
        verify(calendarClient).storeStableCalendar();
        verify(clockClient).storeStableClock();

        simulator.backToStableState();
        verify(cpuClient).setStableCenter();
        verify(inOutClient).setStableCenter();
        verify(calendarClient).setStableCalendar();
        verify(clockClient).setStableClock();

        simulator.backToInitialState();
        verify(cpuClient).setInitialState();
        verify(inOutClient).setInitialState();
        verify(calendarClient).setInitialState();
        verify(clockClient).setInitialState();
    }
}
