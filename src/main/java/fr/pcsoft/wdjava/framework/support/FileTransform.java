package fr.pcsoft.wdjava.framework.support;

import java.io.File;

/**
 * Common contract for transforming byte buffers and for transforming a source file into a dest
 * file. AesTransform applies a cipher, while PassThroughTransform only applies StringUtils
 * encoding.
 */
abstract class FileTransform {

	public abstract void encryptFile(File source, File dest) throws Exception;

	public abstract byte[] encrypt(byte[] buffer) throws Exception;

	public abstract void decryptFile(File source, File dest) throws Exception;

	public abstract byte[] decrypt(byte[] buffer) throws Exception;
}
