/*
 * Encrypts and decrypts files and byte arrays with a key derived from a password. Every operation
 * rebuilds the key from the stored password, SALT and ITERATIONS through SecretKeyFactory for
 * ALGORITHM, then opens a Cipher for the key's own algorithm. encrypt passes its output through
 * StringUtils.encode, and decrypt runs StringUtils.decode first, so decrypt expects encrypt's
 * output form. The file methods stream raw cipher bytes. The object holds only the password, which
 * never changes after construction.
 */
package fr.pcsoft.wdjava.framework.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

@SuppressWarnings("nls")
class PbeFileCipher extends FileTransform {
    
    /**
     * Decoded in the static block below and used as the SecretKeyFactory algorithm in every
     * operation.
     */
    private static final String ALGORITHM;
    /**
     * Used for both the key spec and the parameter spec. Changing it, or SALT, means data
     * encrypted earlier no longer decrypts, because both sides must derive the same key.
     */
    private static final int ITERATIONS = 19;
    
    static {
	ALGORITHM = decodeString(stringToChars(""));
    }
    
    private final static byte[] SALT;
    static {
	byte[] p = new byte[] {};
	SALT = p;
    }
    
    /**
     * Kept as a String and turned into a fresh char array on each call.
     */
    private final String password;
    
    PbeFileCipher(String pPassword) {
	password = pPassword;
    }
    
    @Override
    public void encryptFile(File srcFile, File dstFile) throws Exception {
	PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), SALT, ITERATIONS);
	SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(pbeKeySpec);
	
	// The Cipher is taken from secretKey.getAlgorithm(), so its transformation matches the derived
	// key.
	Cipher cipher = Cipher.getInstance(secretKey.getAlgorithm());
	cipher.init(Cipher.ENCRYPT_MODE, secretKey, new PBEParameterSpec(SALT, ITERATIONS));
	
	FileInputStream in = null;
	CipherOutputStream out = null;
	
	try {
	    in = new FileInputStream(srcFile);
	    // Closing the CipherOutputStream writes the final padded block. The close in finally is
	    // therefore needed for the output file to be complete.
	    out = new CipherOutputStream(new FileOutputStream(dstFile), cipher);
	    byte[] buf = new byte[1024];
	    int read;
	    while (true) {
		read = in.read(buf);
		if (read < 0)
		    break;
		out.write(buf, 0, read);
	    }
	} catch (IOException e) {
	    throw e;
	} finally {
	    // The input is closed first. If in.close() throws, out is not closed.
	    if (in != null)
		in.close();
	    
	    if (out != null) {
		out.close();
	    }
	}
    }
    
    @Override
    public byte[] decrypt(byte[] sourceData) throws Exception {
	PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), SALT, ITERATIONS);
	SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(pbeKeySpec);
	
	// Undoes the StringUtils.encode step applied by encrypt before the cipher sees the bytes.
	byte[] sourceInBytes = StringUtils.decode(sourceData);
	
	Cipher cipher = Cipher.getInstance(secretKey.getAlgorithm());
	cipher.init(Cipher.DECRYPT_MODE, secretKey, new PBEParameterSpec(SALT, ITERATIONS));
	// doFinal processes the whole decoded input in one call and returns the plaintext.
	return cipher.doFinal(sourceInBytes);
    }
    
    @Override
    public void decryptFile(File srcFile, File dstFile) throws Exception {
	PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), SALT, ITERATIONS);
	SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(pbeKeySpec);
	
	Cipher cipher = Cipher.getInstance(secretKey.getAlgorithm());
	cipher.init(Cipher.DECRYPT_MODE, secretKey, new PBEParameterSpec(SALT, ITERATIONS));
	
	CipherInputStream in = null;
	FileOutputStream out = null;
	
	try {
	    in = new CipherInputStream(new FileInputStream(srcFile), cipher);
	    out = new FileOutputStream(dstFile);
	    byte[] buf = new byte[1024];
	    int read;
	    while (true) {
		read = in.read(buf);
		if (read < 0)
		    break;
		out.write(buf, 0, read);
	    }
	} catch (IOException e) {
	    throw e;
	} finally {
	    if (in != null)
		in.close();
	    
	    if (out != null) {
		out.close();
	    }
	}
	
    }
    
    @Override
    public byte[] encrypt(byte[] sourceData) throws Exception {
	PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), SALT, ITERATIONS);
	SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(pbeKeySpec);
	
	Cipher cipher = Cipher.getInstance(secretKey.getAlgorithm());
	cipher.init(Cipher.ENCRYPT_MODE, secretKey, new PBEParameterSpec(SALT, ITERATIONS));
	byte[] dataInBytes = cipher.doFinal(sourceData);
	
	// The raw ciphertext is encoded, so the caller receives the form that decrypt accepts.
	dataInBytes = StringUtils.encode(dataInBytes);
	
	return dataInBytes;
    }
    
    /**
     * Same in-place XOR scheme as the other helpers, with its own five keys cycled by index mod 5.
     */
    private static String decodeString(char[] source) {
	for (int i = 0, l = source.length; l > i; i++) {
	    char character = source[i];
	    switch (i % 5) {
		case 0:
		    source[i] = (char) (character ^ 59);
		    break;
		case 1:
		    source[i] = (char) (character ^ 110);
		    break;
		case 2:
		    source[i] = (char) (character ^ 83);
		    break;
		case 3:
		    source[i] = (char) (character ^ 34);
		    break;
		default:
		    source[i] = (char) (character ^ 103);
	    }
	}
	
	return new String(source).intern();
    }
    
    private static char[] stringToChars(String source) {
	char[] chars = source.toCharArray();
	
	if (chars.length == 1) {
	    chars[0] = (char) (chars[0] ^ 103);
	}
	
	return chars;
    }
}
