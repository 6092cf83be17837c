/*
 * Spring-annotated HTTP endpoints for the CPU service centre, split into a queue part under /queue
 * and a single-job service part under /service. Jobs arrive as JSON Job bodies, sizes come back as
 * Integer counts, and the status comes back as a Boolean. The service part also has stable-state
 * and reset endpoints alongside the routine POST.
 */
package it.welrelin.msaas.controller;

import it.welrelin.msaas.components.Job;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface CpuServiceController {

    @GetMapping(value = "/")
    public ResponseEntity health();

    @GetMapping(value = "/queue/size")
    public ResponseEntity<Integer> getQueueSize();

    @PostMapping(value = "/queue/add")
    public ResponseEntity<Job> addJobInQueue(@RequestBody Job job);

    @GetMapping(value = "/service/size")
    public ResponseEntity<Integer> getServiceSize();

    @PostMapping(value = "/service/add")
    public ResponseEntity<Job> addJobInService(@RequestBody Job job);

    @GetMapping(value = "/service/time")
    public ResponseEntity<Double> getServiceTime();

    @GetMapping(value = "/service/status")
    public ResponseEntity<Boolean> getServiceStatus();

    @PostMapping(value = "/routine")
    public ResponseEntity<Boolean> executeRoutine();

    /**
     * POST and PUT share /service/stable, so the verb alone selects storeStableCenter or
     * setStableCenter.
     */
    @PostMapping(value = "/service/stable")
    public void storeStableCenter();

    @PutMapping(value = "/service/stable")
    public void setStableCenter();

    @PostMapping(value = "/service/reset-state")
    public void setInitialState();

}
