package it.welrelin.msaas.schedulerservice.client;

import it.welrelin.msaas.controller.CpuServiceController;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.stereotype.Component;

@FeignClient(value = "cpu-service")
@Component
public interface CpuClient extends CpuServiceController {
}
