/*
 * Spring-annotated HTTP endpoints for the I/O service centre, with the same paths and verbs as the
 * CPU centre. The queue size and add endpoints sit under /queue, and the service size, add, time
 * and status endpoints sit under /service, plus stable-state and reset endpoints.
 */
package it.welrelin.msaas.controller;

import it.welrelin.msaas.components.Job;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface InOutServiceController {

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

    /**
     * Unlike the CPU centre's routine, this one returns a bare boolean rather than a
     * ResponseEntity, so no status code can be set through the return value.
     */
    @PostMapping(value = "/routine")
    public boolean executeRoutine();

    @PostMapping(value = "/service/stable")
    public void storeStableCenter();

    @PutMapping(value = "/service/stable")
    public void setStableCenter();

    @PostMapping(value = "/service/reset-state")
    public void setInitialState();
}
