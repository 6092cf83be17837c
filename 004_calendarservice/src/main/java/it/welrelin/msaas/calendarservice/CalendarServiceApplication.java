/*
 * Keeps the event calendar as a list with one slot per event type, indexed by type code, so
 * scheduling an event replaces the previous one of its type. getNextEvent scans the slots for the
 * earliest time, and a slot at INFINITY counts as unscheduled. A stable copy can be stored and
 * later restored. The initial state resets every slot to INFINITY.
 */
package it.welrelin.msaas.calendarservice;

import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.controller.CalendarServiceController;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

/**
 * Holds one event of each type, indexed by its type code; a type not scheduled is at INFINITY.
 */
@SpringBootApplication
@EnableEurekaClient
@RestController
public class CalendarServiceApplication implements CalendarServiceController {
    private static final Logger LOGGER = LoggerFactory.getLogger(CalendarServiceApplication.class);

    @Value("${spring.application.name}")
    private String appName;

    /**
     * Slot i holds the event of type i. set and get by type depend on this list keeping one entry
     * per type, in type order.
     */
    private List<Event> events = copyOf(null);

    private List<Event> stableEvents = copyOf(null);

    public static void main(String[] args) {
        SpringApplication.run(CalendarServiceApplication.class, args);
    }

    /**
     * A copy of the given events, or the initial calendar (every time at INFINITY) for null.
     */
    private static List<Event> copyOf(List<Event> events) {
        List<Event> copy = new ArrayList<>();
        for (int type = Event.ARRIVAL; type <= Event.END_SIMULATION; type++) {
            copy.add(new Event(type, events == null ? Event.INFINITY : events.get(type).getEventTime()));
        }
        return copy;
    }

    @Override
    public ResponseEntity<String> welcome() {
        return ResponseEntity.ok("Service '" + this.appName + "' is up and running");
    }

    @Override
    public ResponseEntity<Event> setCalendarEvent(Event calendarEvent) {
        // The incoming event is rebuilt through the Event constructor. A null name is treated as
        // an unknown type and answered with 400 Bad Request before the list is indexed by that
        // type.
        Event event = new Event(calendarEvent.getEventType(), calendarEvent.getEventTime());
        if (event.getEventName() == null) {
            LOGGER.warn("Unknown event type: {}", calendarEvent.getEventType());
            return ResponseEntity.badRequest().build();
        }
        this.events.set(event.getEventType(), event);
        return ResponseEntity.ok(event);
    }

    @Override
    public ResponseEntity<Event> getNextEvent() {
        // Starts from the arrival slot and switches only for a strictly earlier time, so on a tie
        // the slot earlier in the list wins. When every slot is at INFINITY the answer has time
        // INFINITY, which the scheduler reads as an empty calendar.
        Event next = this.events.get(Event.ARRIVAL);
        for (Event event : this.events) {
            if (event.getEventTime() < next.getEventTime()) {
                next = event;
            }
        }
        return ResponseEntity.ok(next);
    }

    @Override
    public ResponseEntity<List<Event>> getEventList() {
        return ResponseEntity.ok(this.events);
    }

    @Override
    public void storeStableCalendar() {
        // Both store and restore copy, so running on after a restore never changes the stored
        // calendar, and it can be restored for every run.
        this.stableEvents = copyOf(this.events);
    }

    @Override
    public void setStableCalendar() {
        this.events = copyOf(this.stableEvents);
    }

    @Override
    public void setInitialState() {
        // Only the working calendar is reset; the stable copy is kept.
        this.events = copyOf(null);
    }
}
