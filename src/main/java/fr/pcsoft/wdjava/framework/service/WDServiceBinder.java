/*
 * Binder that gives bound in-process clients, through getService, the WDServiceLocal it was built
 * with.
 */
package fr.pcsoft.wdjava.framework.service;

import android.os.Binder;

public class WDServiceBinder extends Binder {
	final WDServiceLocal service;
	public WDServiceBinder(WDServiceLocal service) {
		this.service = service;
	}
	public WDServiceLocal getService() {
		return service;
	}
}
