/*
 * Wraps the message, duration and position codes in a ToastTask and runs it on the main thread.
 */
package fr.pcsoft.wdjava.framework.ihm.toast;

import fr.pcsoft.wdjava.framework.thread.ExecuteurThread;

public class Toaster {
	public static final void showToast(String strMessage,int duration, int verticalPosition, int horizontalPosition) {
		ExecuteurThread.executerSurThreadPrincipal(
			new ToastTask(strMessage,duration,verticalPosition,horizontalPosition)
		);
	}
}
