/*
 * Calls Service.startForeground and stopForeground directly instead of by reflection, for levels
 * from Eclair up.
 */
package fr.pcsoft.wdjava.framework.compat;

import android.app.Service;

import fr.pcsoft.wdjava.framework.notification.NotificationHandle;

public class EclairCompat extends DecodeOptionsProvider {


	@Override
	public void stopForeground(Service service, int id)
	{
		// A non-negative id, such as the 525 that WDServiceLocal passes, makes
		// stopForeground(true) remove the notification as well.
		service.stopForeground(id >= 0);
	}
	
	@Override
	public void startForeground(Service service,NotificationHandle notification)
	{
		service.startForeground(notification.getId(), notification.getNotification());
	}
}
