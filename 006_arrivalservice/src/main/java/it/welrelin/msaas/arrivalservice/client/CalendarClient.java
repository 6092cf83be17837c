/*
 * Feign generates an HTTP proxy that calls calendar-service through the endpoints
 * CalendarServiceController declares.
 */
package it.welrelin.msaas.arrivalservice.client;

import it.welrelin.msaas.controller.CalendarServiceController;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "calendar-service")
public interface CalendarClient extends CalendarServiceController {
}
