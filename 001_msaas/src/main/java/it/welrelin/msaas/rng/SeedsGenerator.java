package it.welrelin.msaas.rng;

import java.util.LinkedList;

/**
 * Questa classe e' un Singleton la cui istanza rappresenta il generatore di
 * semi.
 * 
 */
public class SeedsGenerator {

	// definisco il generatore dei semi
	private static SeedsGenerator seedsGenerator;

	// paramentri per la generazione dei semi
	private long b = 20; // m = 2^b
	/**
	 * b = 20 gives m = 1048576 and h = 262144, so the constructor stores 262143 seeds.
	 */
	private long m = (long) Math.pow(2, b);
	private long h = (long) Math.pow(2, (b - 2));
	private long a = 13;
	private long seme = 5;

	private RandomGenerator rg;
	private LinkedList<Long> seeds = new LinkedList<Long>();

	private SeedsGenerator() {
		
		// inizializzo il generatore per i semi
		rg = new RandomGenerator(a, seme, 0, m);

		// inizializzo i semi
		for (int j = 0; j < h - 1; j++)
			seeds.add(rg.getNextNumber());
	}

	public static synchronized SeedsGenerator getInstance() {
		// se non esiste un generatore lo costruisco altrimenti restituisco
		// quello dato.
		if (seedsGenerator == null)
			seedsGenerator = new SeedsGenerator();

		return seedsGenerator;
	}

	public long getSeeds() {
		// Each seed is removed as it is returned, so it is handed out once. On an empty list the
		// null return fails unboxing with NullPointerException.
		return seeds.pollFirst();
	}

}
