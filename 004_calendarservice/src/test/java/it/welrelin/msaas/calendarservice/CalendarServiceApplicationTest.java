/*
 * Checks the calendar on a plain instance without Spring. It covers one event per type with the
 * latest replacing the earlier, the earliest event and its tie-break, rejection of an unknown
 * type, and the stable copy and reset.
 */
package it.welrelin.msaas.calendarservice;

import static org.junit.jupiter.api.Assertions.*;

import it.welrelin.msaas.components.Event;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;

class CalendarServiceApplicationTest {

    private final CalendarServiceApplication calendar = new CalendarServiceApplication();

    private double timeOf(int type) {
        return calendar.getEventList().getBody().get(type).getEventTime();
    }

    @Test
    void storesOneEventOfEachTypeAndAnswersTheEarliest() {
        assertEquals(Event.INFINITY, calendar.getNextEvent().getBody().getEventTime());
        calendar.setCalendarEvent(new Event(Event.END_CPU_SERVICE, 5.0));
        calendar.setCalendarEvent(new Event(Event.OBSERVATION, 4.0));
        // The second observation replaces the first, so the slot holds 3.5, not 4.0.
        calendar.setCalendarEvent(new Event(Event.OBSERVATION, 3.5));
        assertEquals(Event.OBSERVATION, calendar.getNextEvent().getBody().getEventType());

        // Ties with the observation at 3.5. The arrival is answered because its slot comes first
        // and only a strictly earlier time replaces the candidate.
        calendar.setCalendarEvent(new Event(Event.ARRIVAL, 3.5));
        assertEquals(Event.ARRIVAL, calendar.getNextEvent().getBody().getEventType());
        assertEquals(5, calendar.getEventList().getBody().size());
        assertEquals(5.0, timeOf(Event.END_CPU_SERVICE));
        assertEquals(Event.INFINITY, timeOf(Event.END_IO_SERVICE));

        assertEquals(HttpStatus.BAD_REQUEST, calendar.setCalendarEvent(new Event(9, 1.0)).getStatusCode());
    }

    @Test
    void stableCopyIsRestoredAndResetClearsEveryTime() {
        calendar.setCalendarEvent(new Event(Event.ARRIVAL, 2.0));
        // Restoring before any store gives the initial stable copy, with every time at INFINITY.
        calendar.setStableCalendar();
        assertEquals(Event.INFINITY, timeOf(Event.ARRIVAL));

        calendar.setCalendarEvent(new Event(Event.ARRIVAL, 2.0));
        calendar.storeStableCalendar();
        calendar.setCalendarEvent(new Event(Event.ARRIVAL, 7.0));
        // Changes after the store leave the stored copy intact. The restore brings back the
        // arrival at 2.0 and an unscheduled end of simulation.
        calendar.setCalendarEvent(new Event(Event.END_SIMULATION, 8.0));
        calendar.setStableCalendar();
        assertEquals(2.0, timeOf(Event.ARRIVAL));
        assertEquals(Event.INFINITY, timeOf(Event.END_SIMULATION));

        calendar.setInitialState();
        assertEquals(Event.INFINITY, calendar.getNextEvent().getBody().getEventTime());
    }
}
