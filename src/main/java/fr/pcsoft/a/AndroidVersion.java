package fr.pcsoft.a;

/**
 * Versions d'Android, avec leur numéro de version du SDK.
 */
public enum AndroidVersion {
	/**
	 * Declared in ascending SDK order, so ordinal order matches numero.
	 */
	ECLAIR(5),
	FROYO(8),
	GINGERBREAD(9),
	HONEYCOMB(11);

	private final int numero;

	private AndroidVersion(int numero) {
		this.numero = numero;
	}

	public int getNumero() {
		return numero;
	}
}
