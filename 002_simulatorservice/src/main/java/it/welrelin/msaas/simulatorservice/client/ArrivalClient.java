/*
 * Feign client for "arrival-service" that reuses the request mappings of ArrivalServiceController.
 */
package it.welrelin.msaas.simulatorservice.client;

import it.welrelin.msaas.controller.ArrivalServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "arrival-service")
@Component
public interface ArrivalClient extends ArrivalServiceController {

}
