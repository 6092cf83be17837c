/*
 * Feign client for the service registered as scheduler-service: calling these methods sends the
 * matching HTTP request and decodes the reply, e.g. executeRoutine(1, 4) posts to /routine/1/4 and
 * reads back a boolean.
 */
package it.welrelin.msaas.controller;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;

@FeignClient(name = "scheduler-service")
@Component
public interface SchedulerServiceController {

    @GetMapping(value = "/")
    public String health();

    @PostMapping(value = "/routine/{run}/{obs}")
    public boolean executeRoutine(@PathVariable(value="run") int run, @PathVariable(value = "obs") int obs);

}
