/*
 * Exposes an Android Notification and a settable integer id.
 */
package fr.pcsoft.wdjava.framework.notification;

import android.app.Notification;

public interface NotificationHandle
{
	public Notification getNotification();
	public void setId(int id);
	public int getId();
}
