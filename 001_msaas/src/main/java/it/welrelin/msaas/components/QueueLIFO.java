/*
 * Last-in, first-out job queue over a LinkedList, with jobs pushed and popped at the head.
 */
package it.welrelin.msaas.components;

import java.io.Serializable;
import java.util.LinkedList;

public class QueueLIFO implements Queue, Serializable {

    private LinkedList<Job> lifo;

    //Creo la coda all'interno della classe
    public QueueLIFO() {
        this.lifo = new LinkedList<>();
    }

    @Override
    public Job addJob(Job job) {
        // Adding at the head makes the newest job the one getJob removes next.
        lifo.addFirst(job);
        return job;
    }

    @Override
    public Job getJob() {
        // Stays null when the queue is empty, so callers get null instead of an exception.
        Job job = null;
        if(!lifo.isEmpty()){
            job = lifo.removeFirst();
        }
        return job;
    }

    @Override
    public int queueLenght(){
        return lifo.size();
    }
}
