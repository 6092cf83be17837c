package it.welrelin.msaas.rng;

/**
 * Questa classe rappresenta il generatore di numeri exponential. Utilizza il
 * metodo di inversione.
 * 
 */
public class ExponentialGenerator {

	UniformGenerator ug;
	double media;

	public ExponentialGenerator(UniformGenerator ug, double media) {
		super();
		this.media = media;
		this.ug = ug;
	}

	public double getNextNumber() {
		double u = ug.getNextNumber();
		// Inversion: -media * ln(u) is non-negative for u in (0, 1]; u = 0 yields infinity.
		return (-1 * getMedia() * Math.log(u));
	}

	public double getMedia() {
		return media;
	}

	public UniformGenerator getUg() {
		return ug;
	}

}
