package it.welrelin.msaas.schedulerservice.client;

import it.welrelin.msaas.controller.EndSimulationServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "end-simulation-service")
@Component
public interface EndSimulationClient extends EndSimulationServiceController {
}
