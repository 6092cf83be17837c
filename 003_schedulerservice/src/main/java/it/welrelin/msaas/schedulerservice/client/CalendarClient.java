package it.welrelin.msaas.schedulerservice.client;

import it.welrelin.msaas.controller.CalendarServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "calendar-service")
@Component
public interface CalendarClient extends CalendarServiceController {
}
