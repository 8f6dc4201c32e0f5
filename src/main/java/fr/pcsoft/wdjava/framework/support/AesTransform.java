/*
 * Encrypts and decrypts byte buffers and whole files with a javax.crypto Cipher whose
 * transformation name is rebuilt at class load and whose key comes from a string of at most 16
 * characters. Each method builds its own SecretKeySpec and Cipher, so calls share no cipher state.
 * Buffer encryption runs doFinal and then StringUtils.encode, and buffer decryption mirrors it by
 * running StringUtils.decode before doFinal. The file methods stream the source through a
 * CipherOutputStream or CipherInputStream in 1024-byte chunks.
 */
package fr.pcsoft.wdjava.framework.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

class AesTransform extends FileTransform {

	private static final String cipherName;
	static {
		cipherName= decode(prepare(""));
	}
	/**
	 * XORs each character in place with a key that cycles through five values by position (i % 5),
	 * then interns the resulting string.
	 */
	private static final String decode(final char[] chars) {
	    int length = chars.length;
	    for (int i=0;length > i;i++) {
	      chars[i] ^= (char) ((i%5==0?0x3B:i%5==1?0x48:i%5==2?0x23:i%5==3?0x29:0x7));
	    } 
	    return new String(chars).intern();
	  }
	  /**
	   * Converts the string to a char array; a one-character input is also XORed with the value
	   * decode uses at i % 5 == 4, before decode applies its position-0 value to it.
	   */
	  private static final char[] prepare(final String string) {
	    final char[] chars = string.toCharArray();
	    if (chars.length == 1) {
	      chars[0] ^= (char) (7);
	    }
	    return chars;
	  }
	
	private final String key;
	
	AesTransform(String _key) {
		// the key is limited to its first 16 characters
		key = (_key.length()>16) ? _key.substring(0,16) : _key;
	}
	@Override
	public void encryptFile(File source, File dest) throws Exception {
		// The key material is the truncated key string converted by ConversionUtils, and
		// SecretKeySpec uses those bytes as they are.
		final Key aesKey = new SecretKeySpec(ConversionUtils.toDefaultCharsetBytes(key), cipherName);
		Cipher mCrypt = Cipher.getInstance(cipherName);
		mCrypt.init(Cipher.ENCRYPT_MODE, aesKey);
		
		FileInputStream fileStream = null;
		CipherOutputStream cipherOutput = null;

		try {
			fileStream = new FileInputStream(source);

			// The FileOutputStream is reachable only through the cipher stream, so closing
			// cipherOutput also closes it.
			cipherOutput = new CipherOutputStream(
					new FileOutputStream(dest), mCrypt);

			byte[] buffer = new byte[1024];

			int read;
			try {
				while ((read = fileStream.read(buffer)) >= 0)
					cipherOutput.write(buffer, 0, read);
			} catch (final IOException ex) {
				throw ex;

			}
		} finally {
			if (fileStream != null)
				try {
					fileStream.close();
				} catch (final IOException ex) {
					throw ex;
				}
			// Closing the CipherOutputStream runs the cipher's final step, so the last block is
			// written only here; without this close, dest is left short.
			if (cipherOutput != null)
				try {
					cipherOutput.close();
				} catch (final IOException ex) {
					throw ex;
				}
		}
	}
	@Override
	public byte[] decrypt(byte[] buffer) throws Exception {
		final Key aesKey = new SecretKeySpec(ConversionUtils.toDefaultCharsetBytes(key), cipherName);
		// The input is first turned back into cipher bytes by StringUtils.decode, mirroring
		// encrypt, which encodes after doFinal.
		byte encrypted[] = StringUtils.decode(buffer);
		
		Cipher mCrypt = Cipher.getInstance(cipherName);
		mCrypt.init(Cipher.DECRYPT_MODE, aesKey);
		byte[] decrypted = mCrypt.doFinal(encrypted);
		return decrypted;			
	}

	@Override
	public void decryptFile(File source, File dest) throws Exception {
		final Key aesKey = new SecretKeySpec(ConversionUtils.toDefaultCharsetBytes(key), cipherName);
		Cipher mCrypt = Cipher.getInstance(cipherName);
			
		mCrypt.init(Cipher.DECRYPT_MODE, aesKey);

		CipherInputStream cipherInput = null;
		FileOutputStream fileStream = null;

		try {
			// CipherInputStream decrypts as it reads, and read returns -1 once the source and the
			// final block are consumed.
			cipherInput = new CipherInputStream(new FileInputStream(source),
					mCrypt);

			fileStream = new FileOutputStream(dest);

			byte[] buffer = new byte[1024];
			int read;

			try {
				while ((read = cipherInput.read(buffer)) >= 0)
					fileStream.write(buffer, 0, read);
			} catch (final IOException ex) {
				throw ex;
			}
		} finally {
			if (cipherInput != null)
				try {
					cipherInput.close();
				} catch (final IOException ex) {
					throw ex;
				}
			if (fileStream != null)
				try {
					fileStream.close();
				} catch (final IOException ex) {
					throw ex;
				}
		}
	}
	@Override
	public byte[] encrypt(byte[] buffer) throws Exception {
		final Key aesKey = new SecretKeySpec(ConversionUtils.toDefaultCharsetBytes(key), cipherName);
		Cipher mCrypt = Cipher.getInstance(cipherName);
			
		mCrypt.init(Cipher.ENCRYPT_MODE, aesKey);

		byte[] encrypted = mCrypt.doFinal(buffer);
		// The ciphertext goes through StringUtils.encode before it is returned, so decrypt expects
		// that encoded form rather than raw cipher bytes.
		return StringUtils.encode(encrypted);	
	}
}
