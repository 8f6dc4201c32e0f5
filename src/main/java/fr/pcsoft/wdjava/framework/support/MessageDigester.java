/*
 * Wraps a MessageDigest as a named transform. The constructor throws NoSuchAlgorithmException for
 * an unknown algorithm name, and transform hashes one whole array per call.
 */
package fr.pcsoft.wdjava.framework.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class MessageDigester extends NamedTransform {

	private MessageDigest digest = null;

	public MessageDigester(String algorithm) throws NoSuchAlgorithmException {
		super(algorithm);
		digest = MessageDigest.getInstance(algorithm);
	}

	@Override
	public byte[] transform(byte[] data) {
		// Resetting first discards any partial input, so each call hashes only data.
		digest.reset();
		return digest.digest(data);
	}

}
