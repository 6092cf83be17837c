/*
 * Unit test for the I/O device with mocked calendar and clock clients. It checks that the routine
 * serves queued jobs last-in first-out and schedules each end at 10.0 plus the job's service time.
 * It also checks that an empty queue moves the event to INFINITY and that the center ends up
 * empty.
 */
package it.welrelin.msaas.inoutservice;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.components.Job;
import it.welrelin.msaas.inoutservice.client.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.*;
import org.mockito.junit.jupiter.MockitoExtension;
import org.springframework.http.ResponseEntity;

@ExtendWith(MockitoExtension.class)
class InOutServiceApplicationTest {

    @Mock CalendarClient calendarClient;
    @Mock ClockClient clockClient;
    @InjectMocks InOutServiceApplication inOut;

    @Test
    void routineLetsTheJobLeaveAndServesTheLastQueuedJob() {
        when(clockClient.getSimulationTime()).thenReturn(ResponseEntity.ok(new Clock(10.0)));
        // First event: the 2.0 job ends at 12.0.
        inOut.addJobInService(new Job(2.0));
        inOut.addJobInQueue(new Job(1.0));
        // Queued last, so served first.
        inOut.addJobInQueue(new Job(5.0));

        // First routine releases the 2.0 job and serves the 5.0 job (event at 15.0); the second
        // serves the 1.0 job (11.0).
        assertTrue(inOut.executeRoutine());
        assertTrue(inOut.executeRoutine());
        // Third routine finds the queue empty and schedules INFINITY; the fourth has nothing in
        // service, returns false and sends no event.
        assertTrue(inOut.executeRoutine());
        assertFalse(inOut.executeRoutine());

        ArgumentCaptor<Event> events = ArgumentCaptor.forClass(Event.class);
        verify(calendarClient, times(4)).setCalendarEvent(events.capture());
        events.getAllValues().forEach(e -> assertEquals(Event.END_IO_SERVICE, e.getEventType()));
        assertEquals(15.0, events.getAllValues().get(1).getEventTime());
        assertEquals(11.0, events.getAllValues().get(2).getEventTime());
        assertEquals(Event.INFINITY, events.getAllValues().get(3).getEventTime());
        assertEquals(0, inOut.getServiceSize().getBody() + inOut.getQueueSize().getBody());
    }
}
