/*
 * Operations a service offers to run a ThreadGere, enter or leave the foreground with a
 * notification, and report whether it is running.
 */
package fr.pcsoft.wdjava.framework.service;

import fr.pcsoft.wdjava.framework.notification.NotificationHandle;
import fr.pcsoft.wdjava.framework.thread.ThreadGere;

public interface ServiceControl {
	void execute(ThreadGere threadGere);
	void startForeground(NotificationHandle notification);
	boolean isRunning();
	void stopForeground();
}
