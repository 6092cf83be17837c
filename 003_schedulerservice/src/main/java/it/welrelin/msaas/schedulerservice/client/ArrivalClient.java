package it.welrelin.msaas.schedulerservice.client;

import it.welrelin.msaas.controller.ArrivalServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "arrival-service")
@Component
public interface ArrivalClient extends ArrivalServiceController {
}
