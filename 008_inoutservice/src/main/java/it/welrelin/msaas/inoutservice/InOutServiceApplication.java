/*
 * Simulates the I/O device as a REST service: jobs enter service or wait in a last-in first-out
 * queue, and each accepted job schedules its END_IO_SERVICE event on the calendar service at the
 * clock's time plus its own service time. The routine handler runs at that event: it frees the
 * server and either serves the most recently queued job or pushes the event to INFINITY. The live
 * center can be snapshotted into a second center and restored from it by deep copies, and reset to
 * an empty one.
 */
package it.welrelin.msaas.inoutservice;

import it.welrelin.msaas.components.Event;
import it.welrelin.msaas.components.Job;
import it.welrelin.msaas.components.QueueLIFO;
import it.welrelin.msaas.components.ServiceCenter;
import it.welrelin.msaas.controller.InOutServiceController;
import it.welrelin.msaas.inoutservice.client.CalendarClient;
import it.welrelin.msaas.inoutservice.client.ClockClient;
import it.welrelin.msaas.rng.K_ErlangGenerator;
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
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.SerializationUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * The I/O device: a last-in first-out queue and one server; a served job leaves the system.
 */
@SpringBootApplication
@EnableEurekaClient
@EnableFeignClients
@RestController
public class InOutServiceApplication implements InOutServiceController {
    private static final Logger LOGGER = LoggerFactory.getLogger(InOutServiceApplication.class);

    @Value("${spring.application.name}")
    private String appName;

    @Autowired
    @Lazy
    private CalendarClient calendarClient;

    @Autowired
    @Lazy
    private ClockClient clockClient;

    /**
     * Each draw from this K_ErlangGenerator is fed by a uniform generator with bounds 0.0 and 1.0,
     * seeded from the shared SeedsGenerator; the 8.0 and 2 are passed as given.
     */
    private K_ErlangGenerator serviceTime = new K_ErlangGenerator(
            new UniformGenerator(new RandomGenerator(SeedsGenerator.getInstance().getSeeds()), 0.0, 1.0),
            8.0, 2);

    /**
     * The live center that every endpoint reads and changes; setStableCenter and setInitialState
     * replace it with a new object.
     */
    private ServiceCenter center = new ServiceCenter(new QueueLIFO(), null);

    /**
     * Snapshot written only by storeStableCenter and read only by setStableCenter; setInitialState
     * leaves it as it is.
     */
    private ServiceCenter stableCenter = new ServiceCenter(new QueueLIFO(), null);

    public static void main(String[] args) {
        SpringApplication.run(InOutServiceApplication.class, args);
    }

    @Override
    public ResponseEntity<String> health() {
        return ResponseEntity.ok("Service '" + this.appName + "' is up and running");
    }

    @Override
    public ResponseEntity<Integer> getQueueSize() {
        return ResponseEntity.ok(this.center.getQueue().queueLenght());
    }

    @Override
    public ResponseEntity<Job> addJobInQueue(Job job) {
        return ResponseEntity.ok(this.center.getQueue().addJob(job));
    }

    @Override
    public ResponseEntity<Integer> getServiceSize() {
        return ResponseEntity.ok(this.center.countJobInsideService());
    }

    @Override
    public ResponseEntity<Job> addJobInService(Job job) {
        // The center returns null when its server is already busy; the caller then gets 409
        // CONFLICT and no event is scheduled.
        if (this.center.addJobInService(job) == null) {
            return ResponseEntity.status(HttpStatus.CONFLICT).build();
        }
        // The end time uses the job's own service time. For example, a clock of 10.0 and a 5.0 job
        // give an end at 15.0.
        double now = this.clockClient.getSimulationTime().getBody().getSimulationTime();
        this.calendarClient.setCalendarEvent(new Event(Event.END_IO_SERVICE, now + job.getServiceTime()));
        return ResponseEntity.ok(job);
    }

    @Override
    public ResponseEntity<Double> getServiceTime() {
        // Draws a new value on every call. The value is not attached to any job here; callers set
        // it on the job they send.
        return ResponseEntity.ok(this.serviceTime.getNextNumber());
    }

    @Override
    public ResponseEntity<Boolean> getServiceStatus() {
        return ResponseEntity.ok(this.center.isServiceIdle());
    }

    @Override
    public boolean executeRoutine() {
        // With nothing in service there is no job to release, so the calendar is left untouched
        // and false is returned.
        if (this.center.removeJobFromService() == null) {
            return false;
        }
        // The LIFO queue hands back the job added last.
        Job next = this.center.getQueue().getJob();
        if (next == null) {
            // An empty queue leaves the server idle, so its end-of-service event is moved to
            // INFINITY.
            this.calendarClient.setCalendarEvent(new Event(Event.END_IO_SERVICE, Event.INFINITY));
        } else {
            // The server was freed just above, so this call is accepted and schedules the new
            // job's end event.
            addJobInService(next);
        }
        return true;
    }

    @Override
    public void storeStableCenter() {
        // The serialize-and-deserialize round trip gives an independent copy, so later changes to
        // the live center do not reach the snapshot.
        this.stableCenter = (ServiceCenter) SerializationUtils.deserialize(SerializationUtils.serialize(this.center));
    }

    @Override
    public void setStableCenter() {
        // Restores a copy rather than the snapshot object itself, so the snapshot stays reusable
        // for later restores.
        this.center = (ServiceCenter) SerializationUtils.deserialize(SerializationUtils.serialize(this.stableCenter));
    }

    @Override
    public void setInitialState() {
        this.center = new ServiceCenter(new QueueLIFO(), null);
        LOGGER.info("I/O emptied");
    }
}
