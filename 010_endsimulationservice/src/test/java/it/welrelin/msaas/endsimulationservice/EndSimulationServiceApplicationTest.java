/*
 * Parameterized test of the end-of-simulation routine with a mocked calendar. It checks that a
 * finite end time is taken off the calendar by resetting it to INFINITY and that the call returns
 * true. It also checks that an end already at INFINITY returns false without touching the
 * calendar.
 */
package it.welrelin.msaas.endsimulationservice;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.endsimulationservice.client.CalendarClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.mockito.*;
import org.mockito.junit.jupiter.MockitoExtension;
import org.springframework.http.ResponseEntity;

@ExtendWith(MockitoExtension.class)
class EndSimulationServiceApplicationTest {

    @Mock CalendarClient calendarClient;
    @InjectMocks EndSimulationServiceApplication endSimulation;

    @ParameterizedTest
    @ValueSource(doubles = {8.0, Event.INFINITY})
    void routineTakesAScheduledEndOffTheCalendar(double endTime) {
        List<Event> events = new ArrayList<>();
        // Builds one event per type in type order, giving every type except END_SIMULATION the
        // time 1.0.
        for (int type = Event.ARRIVAL; type <= Event.END_SIMULATION; type++) {
            events.add(new Event(type, type == Event.END_SIMULATION ? endTime : 1.0));
        }
        when(calendarClient.getEventList()).thenReturn(ResponseEntity.ok(events));
        // 8.0 counts as scheduled; INFINITY does not.
        boolean scheduled = endTime != Event.INFINITY;

        assertEquals(scheduled, endSimulation.executeRoutine());
        // The reset event is sent once for 8.0 and never for INFINITY.
        verify(calendarClient, times(scheduled ? 1 : 0)).setCalendarEvent(argThat(
                e -> e.getEventType() == Event.END_SIMULATION && e.getEventTime() == Event.INFINITY));
    }
}
