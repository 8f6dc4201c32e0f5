/*
 * Receives the binding callbacks for the local service that ServiceStarter binds. On connect it
 * stores the service on the starter's project, hands itself to that service and resumes startup
 * through postStart. On disconnect it releases the stored service and clears it.
 */
package fr.pcsoft.wdjava.framework.projet;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import fr.pcsoft.wdjava.framework.service.WDServiceBinder;

class BoundServiceConnection implements ServiceConnection {
	final ServiceStarter starter;

	BoundServiceConnection(ServiceStarter starter) {
		this.starter = starter;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		starter.projet.localService = ((WDServiceBinder) service).getService();
		starter.projet.localService.setServiceConnection(this);
		starter.postStart();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Guards against a disconnect arriving when no service reference is stored.
		if (starter.projet.localService != null) {
			starter.projet.localService.unbindServiceConnection();
			starter.projet.localService = null;
		}
	}
}
