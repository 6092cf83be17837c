/*
 * Spring-annotated HTTP endpoints for collecting and analysing observations: a routine called with
 * a run and an observation index, Gordon results as double arrays, and analysis counters as int
 * arrays with scalar summaries. Most methods return bare values, so the response body is the array
 * or number itself.
 */
package it.welrelin.msaas.controller;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;

public interface ObservationServiceController {

    //WELCOME PAGE
    @GetMapping(value = "/")
    public String health();


    /**
     * Both indices come from the path, e.g. /routine/2/5 calls it with run 2 and obs 5, and this
     * routine is mapped to GET.
     */
    @GetMapping(value = "/routine/{run}/{obs}")
    public ResponseEntity<Boolean> executeRoutine(@PathVariable(value="run") int run, @PathVariable(value = "obs") int obs);


    //GORDON METHOD

    @GetMapping(value = "/gordon-media")
    public double[] getGordonMedia();

    @GetMapping(value = "/gordon-varianza")
    public double[] getGordonVarianza();



    //COMPUTE ANALYSIS :

    @GetMapping(value = "/analysis/q")
    public int[] getQ();

    @GetMapping(value = "/analysis/n")
    public int[] getN();

    /**
     * Both path segments bind to ints, so /analysis/n/3/10 passes index 3 and value 10.
     */
    @PutMapping(value = "/analysis/n/{index}/{value}")
    public void setN(@PathVariable("index") int index, @PathVariable("value") int value);

    @GetMapping(value = "/analysis/qcap")
    public double getQCap();

    @GetMapping(value = "/analysis/ncap")
    public double getNCap();

    @GetMapping(value = "/delta")
    public int getDeltaT();

    @PostMapping(value = "/gordon")
    public void computeGordon();

    @PostMapping(value = "/users/avg")
    public void computeUserAvg();



    @PutMapping(value = "/job/{runLength}/{obsLength}")
    public int[][] setU(@PathVariable(value = "runLength") int runLength, @PathVariable(value = "obsLength") int obsLength);



}
