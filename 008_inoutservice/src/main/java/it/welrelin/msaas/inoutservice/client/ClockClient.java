/*
 * Feign client for the service registered as "clock-service", which gives the I/O device the
 * current simulation time.
 */
package it.welrelin.msaas.inoutservice.client;

import it.welrelin.msaas.controller.ClockServiceController;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "clock-service")
public interface ClockClient extends ClockServiceController {
}
