/*
 * Describes a simulation event as an integer type code plus a time, and stores a readable name
 * derived from the code at construction. Only the constants 0 to 4 get a name; any other code
 * leaves the name null. The no-argument form is timed at Double.MAX_VALUE.
 */
package it.welrelin.msaas.components;

public class Event{

    public static final int ARRIVAL = 0;
    public static final int END_CPU_SERVICE = 1;
    public static final int END_IO_SERVICE = 2;
    public static final int OBSERVATION = 3;
    public static final int END_SIMULATION = 4;

    /**
     * This is the largest finite double, so an event at this time compares as later than every
     * finite event time.
     */
    public static final double INFINITY = Double.MAX_VALUE;

    private int eventType;
    private double eventTime;
    private String eventName;

    //Initial event is always an arrival
    public Event() {
        this.eventType = ARRIVAL;
        this.eventTime = INFINITY;
        this.eventName = "ARRIVAL";
    }
    public Event(int eventType, double eventTime) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.eventName = getEventNameByType(eventType);
    }

    /**
     * Maps a type constant to its name, e.g. 1 gives "END_CPU_SERVICE"; an unknown code such as 7
     * gives null.
     */
    private String getEventNameByType(int eventType) {
        String result;
        switch (eventType) {
            case ARRIVAL:
                result = "ARRIVAL";
                break;
            case END_CPU_SERVICE:
                result = "END_CPU_SERVICE";
                break;
            case END_IO_SERVICE:
                result = "END_IO_SERVICE";
                break;
            case OBSERVATION:
                result = "OBSERVATION";
                break;
            case END_SIMULATION:
                result = "END_SIMULATION";
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
    public double getEventTime() {
        return eventTime;
    }

    public void setEventTime(double eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }
}
