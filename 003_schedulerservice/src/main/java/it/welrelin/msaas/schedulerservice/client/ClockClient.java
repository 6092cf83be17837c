package it.welrelin.msaas.schedulerservice.client;

import it.welrelin.msaas.controller.ClockServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "clock-service")
@Component
public interface ClockClient extends ClockServiceController {
}
