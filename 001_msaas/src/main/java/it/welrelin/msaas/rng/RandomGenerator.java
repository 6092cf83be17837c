package it.welrelin.msaas.rng;

/**
 * Questa classe rappresenta il generatore di numeri pseudo-random. Viene
 * utilizzato un generatore congruenziale lineare. a =
 * moltiplicatore[0,m) c = incrementale[0,m) m = modulo
 * 
 */
public class RandomGenerator {
	private long a;
	private long x;
	private long c;
	private long m;

	public RandomGenerator() {
		this(1220703125, 2473, 0, 2147483647);
	}

	public RandomGenerator(long x) {
		this(1220703125, x, 0, 2147483647);
	}

	public RandomGenerator(long a, long x, long c, long m) {
		super();
		this.a = a;
		this.x = x;
		this.c = c;
		this.m = m;
	}

	public long getNextNumber() {
		// With the defaults, a and x stay below 2^31, so a * x stays below 2^62 and fits a long. A
		// seed of 0 with c = 0 stays 0.
		x = (a * x + c) % m;
		return x;
	}

	public long getModule() {
		return m;
	}

	public long getA() {
		return a;
	}

	public long getX() {
		return x;
	}

	public long getC() {
		return c;
	}

	public long getM() {
		return m;
	}
}
