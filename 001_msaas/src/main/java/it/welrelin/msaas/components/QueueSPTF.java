/*
 * Job queue that hands out the waiting job with the smallest service time: jobs are appended in
 * arrival order, and each getJob scans the whole list to pick one.
 */
package it.welrelin.msaas.components;

import java.io.Serializable;
import java.util.LinkedList;

public class QueueSPTF implements Queue, Serializable {

    private LinkedList<Job> sptf;

    //Creo la coda all'interno della classe
    public QueueSPTF() {
        this.sptf = new LinkedList<>();
    }

    @Override
    public Job addJob(Job job) {
        sptf.add(job);
        return job;
    }

    @Override
    public Job getJob() {
        Job job = null;
        if(!sptf.isEmpty()){
            // An empty queue returns null; otherwise the job at the index found by the scan is
            // removed.
            job = sptf.remove(getSPTFJobPosition());
        }
        return job;
    }

    @Override
    public int queueLenght(){
        return sptf.size();
    }

    private int getSPTFJobPosition(){
        int shortestProcessingTimeJobPosition = 0;
        double shortestTime = Double.MAX_VALUE;
        Job tempJob;
        for(int i=0; i<sptf.size(); i++){
            tempJob = sptf.get(i);
            // Strict less-than keeps the first of equal times, e.g. times 3.0, 1.5, 1.5 select
            // index 1, so ties go to the earliest added job.
            if(tempJob.getServiceTime() < shortestTime){
                shortestTime = tempJob.getServiceTime();
                shortestProcessingTimeJobPosition = i;
            }
        }
        return shortestProcessingTimeJobPosition;
    }


}
