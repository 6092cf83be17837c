/*
 * Feign client for simulator-service, so each call becomes an HTTP request to that service and the
 * reply body is decoded into the return type. It reads the run and observation lengths and the
 * stabilization flag, sets that flag, and starts a run. It also moves the simulation state through
 * store, back-to-stable and back-to-initial requests.
 */
package it.welrelin.msaas.controller;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "simulator-service")
@Component
public interface SimulatorServiceController {

    @GetMapping(value = "/")
    public String health();

    @GetMapping(value = "/run/length")
    public int getRunLength();

    @GetMapping(value = "/observation/length")
    public int getObservationLength();

    @GetMapping(value = "/stabilization/phase")
    public boolean getStabilizationPhase();

    /**
     * The boolean is sent as the JSON request body, and the service's reply comes back as a
     * String.
     */
    @PutMapping(value = "/stabilization/phase")
    public String setStabilizationPhase(@RequestBody boolean phase);

    @PostMapping(value = "/run")
    public void executeRun();

    //Store the stable state of the entities
    @PostMapping(value = "/state/store/stable")
    public void storeStableState();

    //Bring the entities back to the stable state
    @PutMapping(value = "/state/back/stable")
    public void backToStableState();

    //Bring the entities back to the initial state
    @PutMapping(value = "/state/back/initial")
    public void backToInitialState();
}
