/*
 * Feign client for "clock-service" that reuses the request mappings of ClockServiceController.
 */
package it.welrelin.msaas.simulatorservice.client;

import it.welrelin.msaas.controller.ClockServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "clock-service")
@Component
public interface ClockClient extends ClockServiceController {
}
