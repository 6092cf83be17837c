/*
 * Spring-annotated HTTP endpoints for the simulation clock, which travels as a Clock body on both
 * read and write.
 */
package it.welrelin.msaas.controller;

import it.welrelin.msaas.components.Clock;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface ClockServiceController {

    @GetMapping(value = "/")
    ResponseEntity<String> health();

    @GetMapping(value = "/clock")
    ResponseEntity<Clock> getSimulationTime();

    @PutMapping(value = "/clock")
    ResponseEntity<Clock> setSimulationTime(@RequestBody Clock clock);

    /**
     * The /stable path takes both POST and PUT, each mapped to its own method, so the HTTP verb
     * alone decides which one runs.
     */
    @PostMapping(value = "/stable")
    void storeStableClock();

    @PutMapping(value = "/stable")
    void setStableClock();

    @PostMapping(value = "/reset-state")
    void setInitialState();
}
