/*
 * Binds the application's local service from a background task and continues startup through
 * postStart, either from the connection callback or directly when binding fails.
 */
package fr.pcsoft.wdjava.framework.projet;

import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.framework.service.WDServiceLocal;
import fr.pcsoft.wdjava.framework.support.BackgroundTask;

class ServiceStarter extends BackgroundTask {
	final WDProjet projet;

	ServiceStarter(WDProjet projet) {
		this.projet = projet;
	}

	@Override
	protected void doWork() {
		Context ctx = WDAppManager.getCtxAndroid();
		// When bindService returns false no connection callback will arrive, so postStart is
		// called here to keep startup moving.
		if (!ctx.bindService(new Intent(ctx, WDServiceLocal.class), new BoundServiceConnection(this), Context.BIND_AUTO_CREATE))
			postStart();
	}
}
