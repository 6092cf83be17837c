/*
 * Feign proxy for the service registered as end-simulation-service, using the end-simulation
 * controller's methods.
 */
package it.welrelin.msaas.schedulerservice.client;

import it.welrelin.msaas.controller.EndSimulationServiceController;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "end-simulation-service")
public interface EndSimulationClient extends EndSimulationServiceController {
}
