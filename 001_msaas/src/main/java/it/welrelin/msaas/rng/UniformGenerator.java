package it.welrelin.msaas.rng;

/**
 * Questa classe rappresenta il generatore di numeri uniforme (meramente un
 * matematical trick).
 * 
 */
public class UniformGenerator {

	RandomGenerator rg;
	double a;
	double b;

	public UniformGenerator(RandomGenerator rg, double a, double b) {
		super();
		this.rg = rg;
		this.a = a;
		this.b = b;
	}

	public double getNextNumber() {
		// x / m lies in [0, 1), so results lie in [a, b): a = 2, b = 4 and a ratio of 0.5 gives 3.
		return a + ((b - a) * ((double) rg.getNextNumber() / rg.getModule()));
	}

	public RandomGenerator getRg() {
		return rg;
	}

}
