/*
 * Spring-annotated HTTP endpoints for the event calendar: events go in by PUT as a JSON Event body
 * and come out either one at a time or as a full list. The /stable path maps POST to
 * storeStableCalendar and PUT to setStableCalendar, and /reset-state is a separate POST.
 */
package it.welrelin.msaas.controller;

import it.welrelin.msaas.components.Event;

import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface CalendarServiceController {

    @GetMapping(value = "/")
    ResponseEntity<String> welcome();

    @PutMapping(value = "/events")
    ResponseEntity<Event> setCalendarEvent(@RequestBody Event calendarEvent);

    @GetMapping(value = "/events/next")
    ResponseEntity<Event> getNextEvent();

    @GetMapping(value = "/events")
    ResponseEntity<List<Event>> getEventList();

    @PostMapping(value = "/stable")
    void storeStableCalendar();

    @PutMapping(value = "/stable")
    void setStableCalendar();

    @PostMapping(value = "/reset-state")
    void setInitialState();

}
