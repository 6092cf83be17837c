/*
 * Feign client for "calendar-service" that inherits its endpoints from CalendarServiceController.
 */
package it.welrelin.msaas.simulatorservice.client;

import it.welrelin.msaas.controller.CalendarServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "calendar-service")
@Component
public interface CalendarClient extends CalendarServiceController {
}
