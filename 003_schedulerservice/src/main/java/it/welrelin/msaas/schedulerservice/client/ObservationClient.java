/*
 * Feign proxy for the service registered as observation-service, using the observation
 * controller's methods.
 */
package it.welrelin.msaas.schedulerservice.client;

import it.welrelin.msaas.controller.ObservationServiceController;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "observation-service")
public interface ObservationClient extends ObservationServiceController {
}
