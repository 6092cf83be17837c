/*
 * Feign client for the service registered as "in-out-service", queried for its queue and service
 * counts.
 */
package it.welrelin.msaas.observationservice.client;

import it.welrelin.msaas.controller.InOutServiceController;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "in-out-service")
public interface InOutClient extends InOutServiceController {
}
