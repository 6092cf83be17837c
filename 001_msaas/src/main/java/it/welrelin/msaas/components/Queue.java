/*
 * Job queue contract: add a job, take the next one, count the waiting jobs.
 */
package it.welrelin.msaas.components;

public interface Queue{

    public Job addJob(Job j);
    public Job getJob();
    public int queueLenght();

}
