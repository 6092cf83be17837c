package it.welrelin.msaas.components;

import java.io.Serializable;

/**
 * A job of the simulated system; it carries the service time of the center it waits for or is
 * served in.
 */
public class Job implements Serializable {

    private double serviceTime;

    public Job() {
    }

    public Job(double serviceTime) {
        this.serviceTime = serviceTime;
    }

    public double getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(double serviceTime) {
        this.serviceTime = serviceTime;
    }
}
