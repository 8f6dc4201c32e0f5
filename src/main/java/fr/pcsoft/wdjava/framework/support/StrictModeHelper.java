/*
 * Replaces the calling thread's StrictMode policy with one that permits everything, so disk and
 * network access on that thread is no longer flagged.
 */
package fr.pcsoft.wdjava.framework.support;

import android.os.StrictMode;

public class StrictModeHelper {

	public static final void disableStrictMode() {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}
}
