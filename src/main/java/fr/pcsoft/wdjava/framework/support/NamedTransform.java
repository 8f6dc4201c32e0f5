package fr.pcsoft.wdjava.framework.support;

/**
 * Transformation d'un tableau d'octets désignée par le nom de son algorithme.
 */
abstract class NamedTransform {
	protected final String algorithm;

	NamedTransform(String algorithm) {
		this.algorithm = algorithm;
	}

	public abstract byte[] transform(byte[] data);
}
