package fr.pcsoft.wdjava.framework.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * Flux qui lit l'entête (BOM) d'un texte : l'encodage qu'elle désigne est retenu et la lecture reprend après elle.
 */
final class BomDetectingStream extends PushbackInputStream {
	private TextEncoding encoding = null;

	BomDetectingStream(InputStream in) {
		// The pushback buffer holds the longest mark, so everything readBom reads can be pushed
		// back.
		super(in, TextEncoding.getMaxLength());
	}

	/**
	 * Lit les premiers octets du flux et retient l'encodage de leur entête ; les octets qui n'en font pas partie
	 * restent à lire.
	 */
	void readBom() throws IOException {
		byte[] debut = new byte[TextEncoding.getMaxLength()];
		int nb = 0;
		int lus;
		// Loops because read may return fewer bytes than asked; stops at end of stream, so nb can
		// be less than the length.
		while (nb < debut.length && (lus = read(debut, nb, debut.length - nb)) > 0) {
			nb += lus;
		}
		encoding = FileUtils.detectEncoding(Arrays.copyOf(debut, nb));
		int tailleBom = (encoding != null ? encoding.getLength() : 0);
		// Pushes back only what follows the mark: with a 3-byte mark and 4 bytes read, only the
		// 4th is returned to the stream. With no encoding found, all bytes are pushed back.
		unread(debut, tailleBom, nb - tailleBom);
	}

	TextEncoding getEncoding() {
		return encoding;
	}
}
