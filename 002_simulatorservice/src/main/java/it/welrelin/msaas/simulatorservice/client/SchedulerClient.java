/*
 * Feign client for "scheduler-service" that inherits its endpoints from
 * SchedulerServiceController.
 */
package it.welrelin.msaas.simulatorservice.client;

import it.welrelin.msaas.controller.SchedulerServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "scheduler-service")
@Component
public interface SchedulerClient extends SchedulerServiceController {
}
