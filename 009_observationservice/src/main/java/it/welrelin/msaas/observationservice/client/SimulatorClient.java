/*
 * Feign client for the service registered as "simulator-service", which supplies the run and
 * observation lengths that size the matrix.
 */
package it.welrelin.msaas.observationservice.client;

import it.welrelin.msaas.controller.SimulatorServiceController;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "simulator-service")
public interface SimulatorClient extends SimulatorServiceController {
}
