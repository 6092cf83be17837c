/*
 * Unit tests for the CPU service with mocked calendar, clock and I/O clients. The first test
 * follows jobs through refusal, routine hand-off to the I/O device and shortest-job selection. The
 * second checks that the stored snapshot is independent of the live center and that reset empties
 * the center. The clock stays fixed at 10.0, so every scheduled end time is 10.0 plus a service
 * time.
 */
package it.welrelin.msaas.cpuservice;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;
import static org.springframework.http.ResponseEntity.ok;

import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.components.Job;
import it.welrelin.msaas.cpuservice.client.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.mockito.*;
import org.mockito.junit.jupiter.MockitoExtension;
import org.springframework.http.HttpStatus;

@ExtendWith(MockitoExtension.class)
class CpuServiceApplicationTest {

    @Mock CalendarClient calendarClient;
    @Mock ClockClient clockClient;
    @Mock InOutClient inOutClient;
    @InjectMocks CpuServiceApplication cpu;

    /**
     * Captures every calendar event sent so far, checks that the last one is END_CPU_SERVICE and
     * returns its time.
     */
    private double endOfService() {
        ArgumentCaptor<Event> events = ArgumentCaptor.forClass(Event.class);
        verify(calendarClient, atLeastOnce()).setCalendarEvent(events.capture());
        assertEquals(Event.END_CPU_SERVICE, events.getValue().getEventType());
        return events.getValue().getEventTime();
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void busyServerRefusesAJobAndRoutineSendsItsJobToTheInOutAndServesTheShortestQueued(boolean inOutIdle) {
        // Time is frozen at 10.0 and each I/O service time is 7.0; the parameter decides whether
        // the I/O device reports itself idle.
        when(clockClient.getSimulationTime()).thenReturn(ok(new Clock(10.0)));
        when(inOutClient.getServiceTime()).thenReturn(ok(7.0));
        when(inOutClient.getServiceStatus()).thenReturn(ok(inOutIdle));
        // Fills the server with a 2.0 job, so the next job finds the server busy.
        cpu.addJobInService(new Job(2.0));
        assertEquals(HttpStatus.CONFLICT, cpu.addJobInService(new Job(9.0)).getStatusCode());
        // Only the accepted job scheduled an event; the refused one added nothing to the calendar.
        verify(calendarClient).setCalendarEvent(any());
        cpu.addJobInQueue(new Job(5.0));
        cpu.addJobInQueue(new Job(1.0));

        // The served job moves to the I/O device with a fresh 7.0 service time, and the 1.0 job is
        // picked over the 5.0 one, ending at 10.0 + 1.0 = 11.0.
        assertTrue(cpu.executeRoutine().getBody());

        ArgumentCaptor<Job> sent = ArgumentCaptor.forClass(Job.class);
        // An idle device takes the job straight into service; a busy one queues it. Only one of
        // these two calls happens.
        verify(inOutClient, times(inOutIdle ? 1 : 0)).addJobInService(sent.capture());
        verify(inOutClient, times(inOutIdle ? 0 : 1)).addJobInQueue(sent.capture());
        assertEquals(7.0, sent.getValue().getServiceTime());
        assertEquals(11.0, endOfService());
        assertEquals(1, cpu.getQueueSize().getBody());

        cpu.executeRoutine();
        // The remaining 5.0 job ends at 10.0 + 5.0 = 15.0.
        assertEquals(15.0, endOfService());
        cpu.executeRoutine();
        // With the queue empty, the end-of-service event is pushed to INFINITY and the server goes
        // idle.
        assertEquals(Event.INFINITY, endOfService());
        assertTrue(cpu.getServiceStatus().getBody());
        // A routine with nothing in service reports false.
        assertFalse(cpu.executeRoutine().getBody());
    }

    @Test
    void stableCenterIsADeepCopyAndResetEmptiesTheCenter() {
        cpu.addJobInQueue(new Job(3.0));
        // Snapshot holds the single 3.0 job.
        cpu.storeStableCenter();
        cpu.addJobInQueue(new Job(4.0));
        cpu.setStableCenter();
        assertEquals(1, cpu.getQueueSize().getBody());
        cpu.addJobInQueue(new Job(4.0));
        // Restoring twice still gives one job, so the job added after the first restore did not
        // reach the snapshot.
        cpu.setStableCenter();
        assertEquals(1, cpu.getQueueSize().getBody());

        cpu.setInitialState();
        assertEquals(0, cpu.getQueueSize().getBody());
    }
}
