/*
 * Runs one simulation run as an event loop. It asks the calendar for its earliest event, moves the
 * clock to that event's time, and calls the routine of the service that owns the event's type,
 * reaching each service through a Feign client. Those routines schedule new events in the
 * calendar, which feeds the next iteration. The loop ends when an observation reports the run
 * complete, when an end-simulation event arrives, or when the calendar has nothing left.
 */
package it.welrelin.msaas.schedulerservice;

import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.controller.SchedulerServiceController;
import it.welrelin.msaas.schedulerservice.client.ArrivalClient;
import it.welrelin.msaas.schedulerservice.client.CalendarClient;
import it.welrelin.msaas.schedulerservice.client.ClockClient;
import it.welrelin.msaas.schedulerservice.client.CpuClient;
import it.welrelin.msaas.schedulerservice.client.EndSimulationClient;
import it.welrelin.msaas.schedulerservice.client.InOutClient;
import it.welrelin.msaas.schedulerservice.client.ObservationClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.RestController;

/**
 * Runs one simulation run: takes the calendar's next event, moves the clock to it and calls the
 * routine of its type.
 */
@SpringBootApplication
@EnableEurekaClient
@EnableFeignClients
@RestController
public class SchedulerServiceApplication implements SchedulerServiceController {
    private static final Logger LOGGER = LoggerFactory.getLogger(SchedulerServiceApplication.class);

    @Value("${spring.application.name}")
    private String appName;

    /**
     * Each client is injected as a lazy proxy, resolved on first use rather than at startup.
     */
    @Autowired
    @Lazy
    private CalendarClient calendarClient;

    @Autowired
    @Lazy
    private ClockClient clockClient;

    @Autowired
    @Lazy
    private ArrivalClient arrivalClient;

    @Autowired
    @Lazy
    private CpuClient cpuClient;

    @Autowired
    @Lazy
    private InOutClient inOutClient;

    @Autowired
    @Lazy
    private ObservationClient observationClient;

    @Autowired
    @Lazy
    private EndSimulationClient endSimulationClient;

    public static void main(String[] args) {
        SpringApplication.run(SchedulerServiceApplication.class, args);
    }

    @Override
    public String health() {
        return "Service '" + this.appName + "' is up and running";
    }

    @Override
    public boolean executeRoutine(int run, int obs) {
        boolean runEnded = false;
        while (!runEnded) {
            Event event = this.calendarClient.getNextEvent().getBody();
            // INFINITY marks an unscheduled slot, so an earliest event at INFINITY means nothing
            // is scheduled. The loop stops here without moving the clock.
            if (event.getEventTime() == Event.INFINITY) {
                LOGGER.info("Run {}: no event left to simulate", run);
                return false;
            }
            // The clock moves before the routine runs, because routines read the current time to
            // schedule their next events.
            this.clockClient.setSimulationTime(new Clock(event.getEventTime()));
            switch (event.getEventType()) {
                case Event.ARRIVAL:
                    this.arrivalClient.executeRoutine();
                    break;
                case Event.END_CPU_SERVICE:
                    this.cpuClient.executeRoutine();
                    break;
                case Event.END_IO_SERVICE:
                    this.inOutClient.executeRoutine();
                    break;
                case Event.OBSERVATION:
                    // Only the observation service's answer decides whether the run ends here;
                    // false keeps the loop going.
                    runEnded = this.observationClient.executeRoutine(run, obs).getBody();
                    break;
                // Any other type, including end simulation, runs the end-of-simulation routine and
                // closes the run.
                default:
                    this.endSimulationClient.executeRoutine();
                    runEnded = true;
                    break;
            }
        }
        return true;
    }
}
