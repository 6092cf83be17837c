/*
 * Feign client for "end-simulation-service" that inherits its endpoints from
 * EndSimulationServiceController.
 */
package it.welrelin.msaas.simulatorservice.client;

import it.welrelin.msaas.controller.EndSimulationServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "end-simulation-service")
@Component
public interface EndSimulationClient extends EndSimulationServiceController {
}
