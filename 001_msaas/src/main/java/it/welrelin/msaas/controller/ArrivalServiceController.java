/*
 * Spring-annotated HTTP endpoints: a root health check, a GET returning a service time as a
 * Double, and a POST routine that answers with a Boolean.
 */
package it.welrelin.msaas.controller;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;

public interface ArrivalServiceController {

    @GetMapping(value = "/")
    public ResponseEntity health();

    @GetMapping(value = "/service/time")
    public ResponseEntity<Double> getServiceTime();

    @PostMapping(value = "/routine")
    public ResponseEntity<Boolean> executeRoutine();

}
