package it.welrelin.msaas.simulatorservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.junit.jupiter.MockitoExtension;
import org.springframework.http.ResponseEntity;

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

    @Test
    void stabilizationRunsStartFromTheInitialStateAndEndWithGordon() {
        when(arrivalClient.getServiceTime()).thenReturn(ResponseEntity.ok(3.0));
        when(clockClient.getSimulationTime()).thenReturn(ResponseEntity.ok(new Clock(7.0)));
        when(observationClient.getDeltaT()).thenReturn(10);

        simulator.executeRun();

        InOrder order = inOrder(schedulerClient, cpuClient, inOutClient, calendarClient, clockClient,
                observationClient, endSimulationClient);
        ArgumentCaptor<Event> events = ArgumentCaptor.forClass(Event.class);
        for (int p = 1; p <= 50; p++) {
            order.verify(calendarClient).setCalendarEvent(events.capture());
            order.verify(calendarClient).setCalendarEvent(events.capture());
            order.verify(schedulerClient).executeRoutine(p, 200);
            if (p < 50) {
                order.verify(cpuClient).setInitialState();
                order.verify(inOutClient).setInitialState();
                order.verify(calendarClient).setInitialState();
                order.verify(clockClient).setInitialState();
            }
        }
        order.verify(observationClient).computeGordon();
        order.verify(calendarClient).setCalendarEvent(events.capture());
        order.verify(endSimulationClient).executeRoutine();

        List<Event> all = events.getAllValues();
        assertEquals(Event.ARRIVAL, all.get(98).getEventType());
        assertEquals(3.0, all.get(98).getEventTime());
        assertEquals(Event.OBSERVATION, all.get(99).getEventType());
        assertEquals(17.0, all.get(99).getEventTime());
        assertEquals(Event.END_SIMULATION, all.get(100).getEventType());
        assertEquals(8.0, all.get(100).getEventTime());
    }

    @Test
    void analysisRunsSendTheirLengthToObservationAndSchedulerFromTheStableState() {
        when(clockClient.getSimulationTime()).thenReturn(ResponseEntity.ok(new Clock(7.0)));
        assertEquals("Analysis Phase", simulator.setStabilizationPhase(false));
        assertFalse(simulator.getStabilizationPhase());

        simulator.executeRun();

        ArgumentCaptor<Integer> lengths = ArgumentCaptor.forClass(Integer.class);
        ArgumentCaptor<Integer> observations = ArgumentCaptor.forClass(Integer.class);
        InOrder order = inOrder(observationClient, schedulerClient, cpuClient, inOutClient, calendarClient,
                clockClient, endSimulationClient);
        for (int p = 1; p <= 50; p++) {
            order.verify(observationClient).setN(eq(p), lengths.capture());
            order.verify(schedulerClient).executeRoutine(eq(p), observations.capture());
            if (p < 50) {
                order.verify(cpuClient).setStableCenter();
                order.verify(inOutClient).setStableCenter();
                order.verify(calendarClient).setStableCalendar();
                order.verify(clockClient).setStableClock();
            }
        }
        order.verify(observationClient).computeUserAvg();
        order.verify(endSimulationClient).executeRoutine();
        assertEquals(lengths.getAllValues(), observations.getAllValues());
        lengths.getAllValues().forEach(n -> assertTrue(n >= 50 && n <= 100, "length " + n));
        verify(observationClient, never()).computeGordon();

        assertEquals("Stabilization Phase", simulator.setStabilizationPhase(true));
        assertTrue(simulator.getStabilizationPhase());
    }

    @Test
    void storesTheStableStateOfEveryStatefulService() {
        simulator.storeStableState();
        verify(cpuClient).storeStableCenter();
        verify(inOutClient).storeStableCenter();
        verify(calendarClient).storeStableCalendar();
        verify(clockClient).storeStableClock();
    }
}
