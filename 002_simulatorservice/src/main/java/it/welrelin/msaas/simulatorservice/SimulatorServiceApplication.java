/*
 * Runs the simulation as a Spring Boot REST service that drives the other simulation services
 * through Feign clients found via Eureka. executeRun branches on a shared flag, which only
 * setStabilizationPhase changes. In the stabilization phase it does p_run runs of n_0 observations
 * each and resets the remote services to their initial state between runs. In the analysis phase
 * each run gets a random observation length, and the services are restored to their stored stable
 * state between runs. storeStableState, backToStableState and backToInitialState each call
 * matching operations on the CPU, in-out, calendar and clock services, in that order.
 */
package it.welrelin.msaas.simulatorservice;

import it.welrelin.msaas.components.Clock;
import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.controller.SimulatorServiceController;
import it.welrelin.msaas.rng.RandomGenerator;
import it.welrelin.msaas.rng.SeedsGenerator;
import it.welrelin.msaas.rng.UniformGenerator;
import it.welrelin.msaas.simulatorservice.client.ArrivalClient;
import it.welrelin.msaas.simulatorservice.client.CalendarClient;
import it.welrelin.msaas.simulatorservice.client.ClockClient;
import it.welrelin.msaas.simulatorservice.client.CpuClient;
import it.welrelin.msaas.simulatorservice.client.EndSimulationClient;
import it.welrelin.msaas.simulatorservice.client.InOutClient;
import it.welrelin.msaas.simulatorservice.client.ObservationClient;
import it.welrelin.msaas.simulatorservice.client.SchedulerClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@EnableEurekaClient
@EnableFeignClients
@RestController
public class SimulatorServiceApplication implements SimulatorServiceController {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimulatorServiceApplication.class);

    /**
     * Injected from spring.application.name and used only in the health message.
     */
    @Value("${spring.application.name}")
    private String appName;

    @Autowired
    @Lazy
    private CalendarClient calendarClient;

    @Autowired
    @Lazy
    private ObservationClient observationClient;

    @Autowired
    @Lazy
    private EndSimulationClient endSimulationClient;

    @Autowired
    @Lazy
    private ArrivalClient arrivalClient;

    @Autowired
    @Lazy
    private ClockClient clockClient;

    @Autowired
    @Lazy
    private CpuClient cpuClient;

    @Autowired
    @Lazy
    private InOutClient inOutClient;

    @Autowired
    @Lazy
    private SchedulerClient schedulerClient;


    /**
     * n_0 is the fixed observation count for each stabilization run (200) and p_run is the number
     * of runs per phase (50), both set in the constructor.
     */
    int n_0;
    int p_run;

    /**
     * Starts true, so the first executeRun call does the stabilization phase unless
     * setStabilizationPhase has been called before it.
     */
    boolean isStabilizationPhase;

    private SeedsGenerator seeds = SeedsGenerator.getInstance();

    /**
     * Gives each analysis run an observation length between 50 and 100, using seeds from the
     * shared SeedsGenerator instance.
     */
    private UniformGenerator variableObservationLenght = new UniformGenerator(
            new RandomGenerator(seeds.getSeeds()),
            50.0d,
            100.0d
    );

    public SimulatorServiceApplication() {
        // Run variables
        this.n_0 = 200;
        this.p_run = 50;

        this.isStabilizationPhase = true;
    }

    public static void main(String[] args) {
        SpringApplication.run(SimulatorServiceApplication.class, args);
    }

    @Override
    public String health() {
        return "Service '" + this.appName + "' is up and running";
    }

    @Override
    public int getRunLength() {
        return p_run;
    }

    @Override
    public int getObservationLength() {
        return n_0;
    }

    @Override
    public boolean getStabilizationPhase() {
        return this.isStabilizationPhase;
    }

    @Override
    public String setStabilizationPhase(@RequestBody boolean stabilizationPhase) {
        this.isStabilizationPhase = stabilizationPhase;
        if (this.isStabilizationPhase) {
            return "Stabilization Phase";
        } else {
            return "Analysis Phase";
        }
    }

    @Override
    public void executeRun() {
        // First phase: stabilization
        if (this.isStabilizationPhase) {
            // Each run starts by queueing an ARRIVAL at an arrival service time and an OBSERVATION
            // one deltaT after the current clock.
            for (int p = 1; p <= this.p_run; p++) {
                LOGGER.info("*** Run index: {} ***", p);
                // Calendar initialization
                this.calendarClient.setCalendarEvent(new Event(Event.ARRIVAL, this.arrivalClient.getServiceTime().getBody()));
                this.calendarClient.setCalendarEvent(new Event(Event.OBSERVATION, this.clockClient.getSimulationTime().getBody().getSimulationTime() + this.observationClient.getDeltaT()));

                // Run simulation
                boolean res = this.schedulerClient.executeRoutine(p, n_0);
                LOGGER.info("response: {}", res);
                // The reset is skipped after the last run, so with p_run = 50, runs 1 to 49 are
                // reset and run 50's state stays for computeGordon and the end routine.
                if (p != p_run) {
                    backToInitialState();
                }
            }
            this.observationClient.computeGordon();
            // END_SIMULATION is queued one time unit after the current clock, ahead of the end
            // routine.
            this.calendarClient.setCalendarEvent(new Event(Event.END_SIMULATION, this.clockClient.getSimulationTime().getBody().getSimulationTime() + 1));
            this.endSimulationClient.executeRoutine();
            LOGGER.info("*** Stabilization phase completed ***");
        }

        // Second phase: Statistical Analysis
        if (!this.isStabilizationPhase) {
            System.out.println("Start Statistical phase");
            for (int p = 1; p <= this.p_run; p++) {
                // Math.round rounds half up, so a draw of 73.4 gives 73 and 73.5 gives 74.
                int s_0 = (int) Math.round(this.variableObservationLenght.getNextNumber());
                // The length is sent to the observation service before the scheduler runs, so both
                // use the same s_0 for run p.
                this.observationClient.setN(p, s_0);
                this.schedulerClient.executeRoutine(p, s_0);

                if (p != p_run) {
                    // As in the first phase, the last run is not reset, so its state is what
                    // computeUserAvg and the end routine see.
                    backToStableState();
                }
            }
            this.observationClient.computeUserAvg();
            // Queued one time unit after the current clock, as in the stabilization phase.
            this.calendarClient.setCalendarEvent(new Event(Event.END_SIMULATION, this.clockClient.getSimulationTime().getBody().getSimulationTime() + 1));
            this.endSimulationClient.executeRoutine();

        }
    }

    @Override
    public void storeStableState() {
        this.cpuClient.storeStableCenter();
        this.inOutClient.storeStableCenter();
        this.calendarClient.storeStableCalendar();
        this.clockClient.storeStableClock();
        LOGGER.info("*** Store stable state ***");
    }

    @Override
    public void backToStableState() {
        this.cpuClient.setStableCenter();
        this.inOutClient.setStableCenter();
        this.calendarClient.setStableCalendar();
        this.clockClient.setStableClock();
        LOGGER.info("*** Back to stable state ***");
    }

    @Override
    public void backToInitialState() {
        this.cpuClient.setInitialState();
        this.inOutClient.setInitialState();
        this.calendarClient.setInitialState();
        this.clockClient.setInitialState();
        LOGGER.info("*** Back to initial state ***");
    }
}
