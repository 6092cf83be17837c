/*
 * Holds the current simulation time. Other services set it to each event's time and read it to
 * schedule new events. A stable copy can be stored and restored, and the initial state starts
 * again from a new Clock.
 */
package it.welrelin.msaas.clockservice;

import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.controller.ClockServiceController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

/**
 * Holds the simulation time.
 */
@SpringBootApplication
@EnableEurekaClient
@RestController
public class ClockServiceApplication implements ClockServiceController {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClockServiceApplication.class);

    @Value("${spring.application.name}")
    private String appName;

    /**
     * setSimulationTime updates this object in place, while the restore and reset methods replace
     * it.
     */
    private Clock clock = new Clock();

    /**
     * Starts as a new Clock, so restoring before any store gives the same time as the initial
     * state.
     */
    private Clock stableClock = new Clock();

    public static void main(String[] args) {
        SpringApplication.run(ClockServiceApplication.class, args);
    }

    @Override
    public ResponseEntity<String> health() {
        return ResponseEntity.ok("Service '" + this.appName + "' is up and running");
    }

    @Override
    public ResponseEntity<Clock> getSimulationTime() {
        return ResponseEntity.ok(this.clock);
    }

    @Override
    public ResponseEntity<Clock> setSimulationTime(Clock clock) {
        // Only the time is copied into the held clock; the caller's Clock object is not kept.
        this.clock.setSimulationTime(clock.getSimulationTime());
        LOGGER.debug("Simulation time: {}", clock.getSimulationTime());
        return ResponseEntity.ok(this.clock);
    }

    @Override
    public void storeStableClock() {
        // Stores a fresh Clock with the same time, so later changes to the working clock do not
        // reach the stored one.
        this.stableClock = new Clock(this.clock.getSimulationTime());
    }

    @Override
    public void setStableClock() {
        // Restores into a new object, so the stored time stays the same for every later restore.
        this.clock = new Clock(this.stableClock.getSimulationTime());
    }

    @Override
    public void setInitialState() {
        this.clock = new Clock();
    }
}
