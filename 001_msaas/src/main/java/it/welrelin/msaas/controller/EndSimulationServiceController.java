/*
 * HTTP endpoints for ending the simulation: a root health check returning text and a POST routine
 * returning a plain boolean.
 */
package it.welrelin.msaas.controller;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;

public interface EndSimulationServiceController {

    @GetMapping(value = "/")
    public String health();

    @PostMapping(value = "/routine")
    public boolean executeRoutine();
}
