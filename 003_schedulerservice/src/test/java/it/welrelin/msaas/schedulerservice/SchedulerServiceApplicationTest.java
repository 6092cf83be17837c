package it.welrelin.msaas.schedulerservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.schedulerservice.client.ArrivalClient;
import it.welrelin.msaas.schedulerservice.client.CalendarClient;
import it.welrelin.msaas.schedulerservice.client.ClockClient;
import it.welrelin.msaas.schedulerservice.client.CpuClient;
import it.welrelin.msaas.schedulerservice.client.EndSimulationClient;
import it.welrelin.msaas.schedulerservice.client.InOutClient;
import it.welrelin.msaas.schedulerservice.client.ObservationClient;

import java.util.Iterator;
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
class SchedulerServiceApplicationTest {

    @Mock CalendarClient calendarClient;
    @Mock ClockClient clockClient;
    @Mock ArrivalClient arrivalClient;
    @Mock CpuClient cpuClient;
    @Mock InOutClient inOutClient;
    @Mock ObservationClient observationClient;
    @Mock EndSimulationClient endSimulationClient;
    @InjectMocks SchedulerServiceApplication scheduler;

    private void nextEvents(Event... events) {
        Iterator<Event> next = List.of(events).iterator();
        when(calendarClient.getNextEvent()).thenAnswer(call -> ResponseEntity.ok(next.next()));
    }

    @Test
    void runsEachEventAtItsTimeUntilTheRunsLastObservation() {
        nextEvents(new Event(Event.ARRIVAL, 1.0), new Event(Event.END_CPU_SERVICE, 2.0),
                new Event(Event.END_IO_SERVICE, 3.0), new Event(Event.OBSERVATION, 4.0),
                new Event(Event.OBSERVATION, 5.0));
        when(observationClient.executeRoutine(2, 7)).thenReturn(ResponseEntity.ok(false), ResponseEntity.ok(true));

        assertTrue(scheduler.executeRoutine(2, 7));

        ArgumentCaptor<Clock> times = ArgumentCaptor.forClass(Clock.class);
        verify(clockClient, times(5)).setSimulationTime(times.capture());
        for (int i = 0; i < 5; i++) {
            assertEquals(i + 1.0, times.getAllValues().get(i).getSimulationTime());
        }
        InOrder order = inOrder(arrivalClient, cpuClient, inOutClient, observationClient);
        order.verify(arrivalClient).executeRoutine();
        order.verify(cpuClient).executeRoutine();
        order.verify(inOutClient).executeRoutine();
        order.verify(observationClient, times(2)).executeRoutine(2, 7);
        verify(endSimulationClient, never()).executeRoutine();
    }

    @Test
    void endSimulationEventEndsTheRun() {
        nextEvents(new Event(Event.ARRIVAL, 1.0), new Event(Event.END_SIMULATION, 2.0));

        assertTrue(scheduler.executeRoutine(1, 200));

        verify(endSimulationClient).executeRoutine();
        verify(calendarClient, times(2)).getNextEvent();
    }

    @Test
    void emptyCalendarAnswersFalse() {
        nextEvents(new Event(Event.ARRIVAL, Event.INFINITY));

        assertFalse(scheduler.executeRoutine(1, 1));

        verify(clockClient, never()).setSimulationTime(any());
        verify(arrivalClient, never()).executeRoutine();
    }
}
