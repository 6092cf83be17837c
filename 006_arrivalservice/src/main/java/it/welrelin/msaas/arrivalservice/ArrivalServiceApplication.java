/*
 * Handles arrival events. It reads the current time and schedules the next arrival at that time
 * plus an exponential interarrival time. It then creates a job whose service time is drawn from
 * the CPU service. The job goes straight into service when the CPU reports its server idle, and
 * into the CPU queue otherwise. getServiceTime draws from the same interarrival generator, so
 * every call to it also advances that random stream.
 */
package it.welrelin.msaas.arrivalservice;

import it.welrelin.msaas.arrivalservice.client.CalendarClient;
import it.welrelin.msaas.arrivalservice.client.ClockClient;
import it.welrelin.msaas.arrivalservice.client.CpuClient;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.components.Job;
import it.welrelin.msaas.controller.ArrivalServiceController;
import it.welrelin.msaas.rng.ExponentialGenerator;
import it.welrelin.msaas.rng.RandomGenerator;
import it.welrelin.msaas.rng.SeedsGenerator;
import it.welrelin.msaas.rng.UniformGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

/**
 * Brings jobs into the system: at each arrival it schedules the next one and hands a new job to
 * the CPU.
 */
@SpringBootApplication
@EnableEurekaClient
@EnableFeignClients
@RestController
public class ArrivalServiceApplication implements ArrivalServiceController {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArrivalServiceApplication.class);

    @Value("${spring.application.name}")
    private String appName;

    @Autowired
    @Lazy
    private CalendarClient calendarClient;

    @Autowired
    @Lazy
    private ClockClient clockClient;

    @Autowired
    @Lazy
    private CpuClient cpuClient;

    /**
     * Exponential generator with parameter 10.0, built on a uniform generator over 0.0 to 1.0 fed
     * by a seeded random source.
     */
    private ExponentialGenerator interarrivalTime = new ExponentialGenerator(
            new UniformGenerator(new RandomGenerator(SeedsGenerator.getInstance().getSeeds()), 0.0, 1.0),
            10.0);

    public static void main(String[] args) {
        SpringApplication.run(ArrivalServiceApplication.class, args);
    }

    @Override
    public ResponseEntity<String> health() {
        return ResponseEntity.ok("Service '" + this.appName + "' is up and running");
    }

    @Override
    public ResponseEntity<Double> getServiceTime() {
        // Draws a new interarrival time. The simulator's test stubs this to place each run's first
        // arrival.
        return ResponseEntity.ok(this.interarrivalTime.getNextNumber());
    }

    @Override
    public ResponseEntity<Boolean> executeRoutine() {
        double now = this.clockClient.getSimulationTime().getBody().getSimulationTime();
        // Example: at time 5.0 with a draw of 2.3, the next arrival is set for 7.3, replacing the
        // calendar's arrival slot.
        this.calendarClient.setCalendarEvent(new Event(Event.ARRIVAL, now + this.interarrivalTime.getNextNumber()));
        // The service time is drawn from the CPU's generator when the job arrives and travels with
        // the job, so it is known before the job waits in the shortest-first queue.
        Job job = new Job(this.cpuClient.getServiceTime().getBody());
        // True means the CPU server is idle; in that case addJobInService also schedules the CPU
        // end-of-service event.
        if (this.cpuClient.getServiceStatus().getBody()) {
            this.cpuClient.addJobInService(job);
        } else {
            this.cpuClient.addJobInQueue(job);
        }
        LOGGER.debug("Arrival at {}", now);
        return ResponseEntity.ok(true);
    }
}
