/*
 * Drives the scheduler's loop with a calendar mock that answers a fixed list of events, one per
 * call. One test checks that each event sets the clock to its time and reaches the right service,
 * until the second observation ends the run. The other checks that an end-simulation event ends a
 * run, and that an event at INFINITY makes the next run return false without moving the clock.
 */
package it.welrelin.msaas.schedulerservice;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;
import static org.springframework.http.ResponseEntity.ok;

import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.schedulerservice.client.*;

import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.*;
import org.mockito.junit.jupiter.MockitoExtension;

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

    /**
     * Each getNextEvent call takes the next listed event. Asking more times than events are listed
     * throws NoSuchElementException from the iterator.
     */
    private void nextEvents(Event... events) {
        Iterator<Event> next = List.of(events).iterator();
        when(calendarClient.getNextEvent()).thenAnswer(call -> ok(next.next()));
    }

    @Test
    void runsEachEventAtItsTimeUntilTheRunsLastObservation() {
        nextEvents(new Event(Event.ARRIVAL, 1.0), new Event(Event.END_CPU_SERVICE, 2.0),
                new Event(Event.END_IO_SERVICE, 3.0), new Event(Event.OBSERVATION, 4.0),
                new Event(Event.OBSERVATION, 5.0));
        // Consecutive stubbing: the first observation keeps the run going and the second ends it,
        // so all five events are consumed.
        when(observationClient.executeRoutine(2, 7)).thenReturn(ok(false), ok(true));

        assertTrue(scheduler.executeRoutine(2, 7));

        ArgumentCaptor<Clock> times = ArgumentCaptor.forClass(Clock.class);
        verify(clockClient, times(5)).setSimulationTime(times.capture());
        // The captured clock times 1.0 to 5.0 match the five event times in order.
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
    void endSimulationEndsTheRunAndAnEmptyCalendarAnswersFalse() {
        nextEvents(new Event(Event.ARRIVAL, 1.0), new Event(Event.END_SIMULATION, 2.0),
                new Event(Event.ARRIVAL, Event.INFINITY));

        assertTrue(scheduler.executeRoutine(1, 200));
        verify(endSimulationClient).executeRoutine();
        assertFalse(scheduler.executeRoutine(1, 200));
        // Only two clock moves happen, because the INFINITY event in the second run returns before
        // the time is set.
        verify(clockClient, times(2)).setSimulationTime(any());
    }
}
