/*
 * Holds one simulation time as a double, 0.0 by default or the given start value, read and
 * replaced through a getter and setter.
 */
package it.welrelin.msaas.components;

public class Clock{

    private double simulationTime;

    public Clock() {
        this.simulationTime = 0.0;
    }
    public Clock(double simulationTime) {
        this.simulationTime = simulationTime;
    }

    public double getSimulationTime() {
        return simulationTime;
    }

    public void setSimulationTime(double simulationTime) {
        this.simulationTime = simulationTime;
    }

}
