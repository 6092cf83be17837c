/*
 * Runs the arrival routine once with an idle CPU and once with a busy one. It checks that the next
 * arrival is placed after the current time 5.0, and that the job carrying the stubbed service time
 * 4.0 reaches the server or the queue accordingly.
 */
package it.welrelin.msaas.arrivalservice;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;
import static org.springframework.http.ResponseEntity.ok;

import it.welrelin.msaas.arrivalservice.client.*;
import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.components.Job;

import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.mockito.*;
import org.mockito.junit.jupiter.MockitoExtension;

@ExtendWith(MockitoExtension.class)
class ArrivalServiceApplicationTest {

    @Mock CalendarClient calendarClient;
    @Mock ClockClient clockClient;
    @Mock CpuClient cpuClient;
    @InjectMocks ArrivalServiceApplication arrival;

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void arrivalSchedulesTheNextOneAndSendsTheJobToTheCpuServerWhenIdleElseToItsQueue(boolean cpuIdle) {
        when(clockClient.getSimulationTime()).thenReturn(ok(new Clock(5.0)));
        when(cpuClient.getServiceTime()).thenReturn(ok(4.0));
        when(cpuClient.getServiceStatus()).thenReturn(ok(cpuIdle));

        assertTrue(arrival.executeRoutine().getBody());

        ArgumentCaptor<Event> next = ArgumentCaptor.forClass(Event.class);
        verify(calendarClient).setCalendarEvent(next.capture());
        assertEquals(Event.ARRIVAL, next.getValue().getEventType());
        // The interarrival draw is random, so the test checks only that the next arrival is later
        // than now.
        assertTrue(next.getValue().getEventTime() > 5.0);
        ArgumentCaptor<Job> job = ArgumentCaptor.forClass(Job.class);
        // times(0) verifies that a call never happened, so the one captor collects the single job
        // from whichever of the two calls was made.
        verify(cpuClient, times(cpuIdle ? 1 : 0)).addJobInService(job.capture());
        verify(cpuClient, times(cpuIdle ? 0 : 1)).addJobInQueue(job.capture());
        assertEquals(4.0, job.getValue().getServiceTime());
    }
}
