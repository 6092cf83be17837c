/*
 * Observation service. At each OBSERVATION event it records, for the given run, how many jobs the
 * CPU and the I/O device hold, then schedules the next observation deltaT later. The recordings
 * fill a runs-by-observations matrix that is sized from the simulator service on first use.
 * computeGordon then derives a per-observation mean and variance across runs. computeUserAvg sums
 * each run's first N[p] observations into a ratio estimate. Both need the matrix to be filled
 * first, through executeRoutine or through the array returned by setU.
 */
package it.welrelin.msaas.observationservice;

import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.controller.ObservationServiceController;
import it.welrelin.msaas.observationservice.client.CalendarClient;
import it.welrelin.msaas.observationservice.client.ClockClient;
import it.welrelin.msaas.observationservice.client.CpuClient;
import it.welrelin.msaas.observationservice.client.InOutClient;
import it.welrelin.msaas.observationservice.client.SimulatorClient;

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
 * Observes the number of jobs in the system every deltaT, and analyses the observations.
 */
@SpringBootApplication
@EnableEurekaClient
@EnableFeignClients
@RestController
public class ObservationServiceApplication implements ObservationServiceController {
    private static final Logger LOGGER = LoggerFactory.getLogger(ObservationServiceApplication.class);

    @Value("${spring.application.name}")
    private String appName;

    @Autowired
    @Lazy
    private SimulatorClient simulatorClient;

    @Autowired
    @Lazy
    private CalendarClient calendarClient;

    @Autowired
    @Lazy
    private ClockClient clockClient;

    @Autowired
    @Lazy
    private CpuClient cpuClient;

    @Autowired
    @Lazy
    private InOutClient inOutClient;

    /**
     * Simulation time between one observation and the next one scheduled.
     */
    private int deltaT = 10;

    /**
     * u[run - 1][j]: the number of jobs in the system at observation j of a run; N[run - 1]: the
     * run's length.
     */
    private int[][] u;
    private int[] N;

    // The observations already made in the current run.
    private int observations;

    /**
     * Per-observation-index mean and sample variance across all runs, filled by computeGordon.
     */
    private double[] gordonMedia;
    private double[] gordonVarianza;
    private int[] Q;
    private double qcap;
    private double ncap;

    public static void main(String[] args) {
        SpringApplication.run(ObservationServiceApplication.class, args);
    }

    @Override
    public String health() {
        return "Service '" + this.appName + "' is up and running";
    }

    /**
     * Sizes u and N only while u is null; later calls keep the existing arrays, which only setU
     * replaces.
     */
    private void sizeFromSimulatorOnce() {
        if (this.u == null) {
            setU(this.simulatorClient.getRunLength(), this.simulatorClient.getObservationLength());
        }
    }

    /**
     * run is 1-based; obs is the number of observations after which the call reports the run as
     * ended.
     */
    @Override
    public ResponseEntity<Boolean> executeRoutine(int run, int obs) {
        sizeFromSimulatorOnce();
        // Sums queue and service counts of both devices. The counter is shared across runs, and an
        // index at or past the matrix width throws ArrayIndexOutOfBoundsException.
        this.u[run - 1][this.observations++] = this.cpuClient.getQueueSize().getBody()
                + this.cpuClient.getServiceSize().getBody()
                + this.inOutClient.getQueueSize().getBody()
                + this.inOutClient.getServiceSize().getBody();
        double now = this.clockClient.getSimulationTime().getBody().getSimulationTime();
        // The next observation is always scheduled, including on the call that ends a run.
        this.calendarClient.setCalendarEvent(new Event(Event.OBSERVATION, now + this.deltaT));
        // For example, with obs 2 the first call fills index 0 and returns false. The second fills
        // index 1, returns true and resets the counter, so the next run starts again at index 0.
        boolean runEnded = this.observations == obs;
        if (runEnded) {
            this.observations = 0;
        }
        return ResponseEntity.ok(runEnded);
    }

    @Override
    public double[] getGordonMedia() {
        return this.gordonMedia;
    }

    @Override
    public double[] getGordonVarianza() {
        return this.gordonVarianza;
    }

    @Override
    public int[] getQ() {
        return this.Q;
    }

    @Override
    public int[] getN() {
        return this.N;
    }

    /**
     * index is 1-based, so run 1 writes N[0].
     */
    @Override
    public void setN(int index, int value) {
        sizeFromSimulatorOnce();
        this.N[index - 1] = value;
    }

    @Override
    public double getQCap() {
        return this.qcap;
    }

    @Override
    public double getNCap() {
        return this.ncap;
    }

    @Override
    public int getDeltaT() {
        return this.deltaT;
    }

    /**
     * Assumes u is set and every row is as wide as row 0. The mean for j is finished before the
     * variance loop for j, because the variance uses it. With two runs observing 0 and 7, the mean
     * is 3.5 and the variance is (3.5² + 3.5²) / 1 = 24.5.
     */
    @Override
    public void computeGordon() {
        int runs = this.u.length;
        this.gordonMedia = new double[this.u[0].length];
        this.gordonVarianza = new double[this.u[0].length];
        for (int j = 0; j < this.gordonMedia.length; j++) {
            for (int[] run : this.u) {
                this.gordonMedia[j] += (double) run[j] / runs;
            }
            for (int[] run : this.u) {
                this.gordonVarianza[j] += Math.pow(run[j] - this.gordonMedia[j], 2) / (runs - 1);
            }
        }
        LOGGER.info("*** Gordon's method computed over {} runs ***", runs);
    }

    /**
     * Q[p] sums run p's first N[p] observations; qcap / ncap estimates the mean number of jobs.
     */
    @Override
    public void computeUserAvg() {
        // Q is recreated and both estimates are zeroed, so repeated calls do not accumulate. Each
        // N[p] must not exceed the row width.
        this.Q = new int[this.N.length];
        this.qcap = 0;
        this.ncap = 0;
        for (int p = 0; p < this.N.length; p++) {
            for (int j = 0; j < this.N[p]; j++) {
                this.Q[p] += this.u[p][j];
            }
            // For example, rows {1,2,3} and {4,5,6} with N {2,3} give Q {3,15}, qcap (3+15)/2 =
            // 9.0, ncap (2+3)/2 = 2.5, and a logged ratio of 3.6.
            this.qcap += (double) this.Q[p] / this.N.length;
            this.ncap += (double) this.N[p] / this.N.length;
        }
        LOGGER.info("*** Estimated mean number of jobs: {} ***", this.qcap / this.ncap);
    }

    /**
     * Replaces both arrays with zeroed ones, discarding earlier observations and run lengths. The
     * matrix itself is returned, so the caller's writes land in u.
     */
    @Override
    public int[][] setU(int runLength, int obsLength) {
        this.u = new int[runLength][obsLength];
        this.N = new int[runLength];
        return this.u;
    }
}
