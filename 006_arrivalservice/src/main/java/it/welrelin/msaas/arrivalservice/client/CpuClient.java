/*
 * Calls to the inherited CpuServiceController methods go over HTTP to the service registered as
 * cpu-service.
 */
package it.welrelin.msaas.arrivalservice.client;

import it.welrelin.msaas.controller.CpuServiceController;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "cpu-service")
public interface CpuClient extends CpuServiceController {
}
