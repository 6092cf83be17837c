/*
 * Feign client for "observation-service" that inherits its endpoints from
 * ObservationServiceController.
 */
package it.welrelin.msaas.simulatorservice.client;

import it.welrelin.msaas.controller.ObservationServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "observation-service")
@Component
public interface ObservationClient extends ObservationServiceController {
}
