package fr.pcsoft.wdjava.framework.support;

import java.io.File;

/**
 * Transform that applies no cipher: buffers only pass through StringUtils.encode or decode. The
 * file methods have empty bodies, so neither file is read or written.
 */
class PassThroughTransform extends FileTransform {

	@Override
	public void encryptFile(File source, File dest) throws Exception {
		
	}

	@Override
	public byte[] encrypt(byte[] buffer) throws Exception {
		return StringUtils.encode(buffer);
	}

	@Override
	public void decryptFile(File source, File dest) throws Exception {
		
	}
	@Override
	public byte[] decrypt(byte[] buffer) throws Exception {
		return StringUtils.decode(buffer);
	}
}
