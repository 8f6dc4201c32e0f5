package fr.pcsoft.wdjava.framework.reseau;

import java.io.File;

/**
 * État HTTP propre à un thread : destination et résultat de la dernière requête.
 */
public class HttpContexte {
	/** Fichier où écrire la réponse de la prochaine requête (null : en mémoire) */
	private File outputFile = null;
	/** Entêtes de la réponse */
	private String headers = "";
	/** Contenu de la réponse gardé en mémoire (aucun octet s'il n'y en a pas) */
	private byte[] responseBytes = new byte[0];
	private String contentType = "";

	/**
	 * Oublie le résultat de la requête précédente.
	 */
	public void reset() {
		// The output file is kept, so a destination chosen earlier still applies after a reset.
		headers = "";
		// An empty array rather than null, so readers need no null check.
		responseBytes = new byte[0];
		contentType = "";
	}

	public File getOutputFile() {
		return outputFile;
	}

	public void setOutputFile(File outputFile) {
		this.outputFile = outputFile;
	}

	public void setHeaders(String headers) {
		this.headers = headers;
	}

	public byte[] getResponseBytes() {
		return responseBytes;
	}

	public void setResponseBytes(byte[] responseBytes) {
		// The array is stored as given: later changes by the caller show through.
		this.responseBytes = responseBytes;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
