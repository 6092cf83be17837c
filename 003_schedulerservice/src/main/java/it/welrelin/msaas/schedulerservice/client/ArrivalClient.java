/*
 * Feign proxy for the service registered as arrival-service, using the arrival controller's
 * methods.
 */
package it.welrelin.msaas.schedulerservice.client;

import it.welrelin.msaas.controller.ArrivalServiceController;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "arrival-service")
public interface ArrivalClient extends ArrivalServiceController {
}
