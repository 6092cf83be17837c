/*
 * Models one service point as a queue plus a single job slot, where a null job means idle. The
 * slot methods never touch the queue, so moving a job from the queue into service is up to the
 * caller.
 */
package it.welrelin.msaas.components;

import java.io.Serializable;

public class ServiceCenter implements Serializable{

    private Queue queue;
    private Job job;

    public ServiceCenter(Queue queue, Job job) {
        this.queue = queue;
        this.job = job;
    }

    public boolean isServiceIdle(){
        if(job == null){
            return true;
        }else
            return false;
    }

    public Job addJobInService(Job job){
        // A busy slot is left unchanged, and the call signals failure by printing a message and
        // returning null.
        if(isServiceIdle()){
            this.job = job;
            return job;
        }else{
            System.out.println("The service is busy. You cannot add a job");
            return null;
        }
    }

    public Job removeJobFromService(){
        if(!isServiceIdle()){
            Job j = job;
            // Clearing the slot makes the centre idle again.
            job = null;
            return j;
        }else{
            System.out.println("The service is idle. There are not job in the service");
            return null;
        }
    }

    public int countJobInsideService(){
        if(isServiceIdle())
            return 0;
        else
            return 1;
    }

    public Queue getQueue() {
        return queue;
    }
    public Job getJob() {
        return job;
    }
}
