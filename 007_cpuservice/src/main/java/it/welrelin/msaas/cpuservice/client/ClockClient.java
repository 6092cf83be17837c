/*
 * Feign client for the service registered as "clock-service", offering the shared clock
 * controller's endpoints to the CPU service.
 */
package it.welrelin.msaas.cpuservice.client;

import it.welrelin.msaas.controller.ClockServiceController;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "clock-service")
public interface ClockClient extends ClockServiceController {
}
