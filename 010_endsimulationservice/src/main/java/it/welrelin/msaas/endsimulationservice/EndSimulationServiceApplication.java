/*
 * At the routine call, reads the END_SIMULATION entry from the calendar service's event list. If
 * that entry holds a real time, it moves it to INFINITY, logs the end time and reports true; if it
 * already holds INFINITY, it reports false and changes nothing.
 */
package it.welrelin.msaas.endsimulationservice;

import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.controller.EndSimulationServiceController;
import it.welrelin.msaas.endsimulationservice.client.CalendarClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.RestController;

/**
 * Ends the simulation at its END_SIMULATION event.
 */
@SpringBootApplication
@EnableEurekaClient
@EnableFeignClients
@RestController
public class EndSimulationServiceApplication implements EndSimulationServiceController {
    private static final Logger LOGGER = LoggerFactory.getLogger(EndSimulationServiceApplication.class);

    @Value("${spring.application.name}")
    private String appName;

    @Autowired
    @Lazy
    private CalendarClient calendarClient;

    public static void main(String[] args) {
        SpringApplication.run(EndSimulationServiceApplication.class, args);
    }

    @Override
    public String health() {
        return "Service '" + this.appName + "' is up and running";
    }

    @Override
    public boolean executeRoutine() {
        // Picks the entry by using the END_SIMULATION constant as a list index, so the list must
        // hold at least END_SIMULATION + 1 events in that order.
        Event end = this.calendarClient.getEventList().getBody().get(Event.END_SIMULATION);
        if (end.getEventTime() == Event.INFINITY) {
            return false;
        }
        // Moving the event to INFINITY makes a repeated call return false until a new end time is
        // set.
        this.calendarClient.setCalendarEvent(new Event(Event.END_SIMULATION, Event.INFINITY));
        LOGGER.info("*** Simulation ended at {} ***", end.getEventTime());
        return true;
    }
}
