/*
 * Package-private HostnameVerifier that hands every check to the default HttpsURLConnection
 * verifier captured at class initialisation and returns that verifier's answer.
 */
package fr.pcsoft.wdjava.framework.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/*package*/final class TrustAllHostnameVerifier implements javax.net.ssl.HostnameVerifier {
	private static final HostnameVerifier _platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	/*package*/ TrustAllHostnameVerifier() {
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return _platformVerifier.verify(hostname, session);
	}
}
