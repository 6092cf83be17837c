/*
 * Feign client for "in-out-service" that reuses the request mappings of InOutServiceController.
 */
package it.welrelin.msaas.simulatorservice.client;

import it.welrelin.msaas.controller.InOutServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "in-out-service")
@Component
public interface InOutClient extends InOutServiceController {
}
