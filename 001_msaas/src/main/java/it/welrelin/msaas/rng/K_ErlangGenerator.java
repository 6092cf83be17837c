package it.welrelin.msaas.rng;

/**
 * Questa classe rappresenta il generatore di variabili aleatorie appartenenti alla
 * distribuzione K-Erlang. Utilizza il metodo di inversione.
 * 
 * */
public class K_ErlangGenerator {

	private UniformGenerator ug;
	private double media;
	private int k;

	public K_ErlangGenerator(UniformGenerator ug, double media, int k) {
		super();
		this.ug = ug;
		// Each of the k exponential stages gets mean media / k, so their sum keeps mean media:
		// media 6, k 3 gives 2 per stage.
		this.media = media / k;
		this.k = k;
	}

	public double getNextNumber() {
		double u;
		double res = 0.0;

		for (int i = 0; i < k; i++) {
			u = ug.getNextNumber();
			res += (-1 * getMedia() * Math.log(u));
		}

		return res;
	}

	public double getMedia() {
		return media;
	}

	public UniformGenerator getUg() {
		return ug;
	}
}
