/*
 * Android service that runs ThreadGere jobs and can be moved into the foreground. Bound clients
 * reach it through the WDServiceBinder returned by onBind. startForeground pins the notification
 * id to 525, posts through the version-chosen DecodeOptionsProvider and takes a partial wake lock.
 * stopForeground undoes those three steps, onDestroy releases a lock that is still held, and the
 * running flag changes only in those two foreground calls.
 */
package fr.pcsoft.wdjava.framework.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.PowerManager;

import fr.pcsoft.wdjava.framework.compat.DecodeOptionsProvider;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.notification.NotificationHandle;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.thread.ThreadGere;

public class WDServiceLocal extends Service implements ServiceControl {
	public static final int ID_NOTIF_FOREGROUND = 525;
	
	private static final String[] strings = new String[] {
		decrypt(toChars("")),
		decrypt(toChars("")),
	};

	/**
	 * Five-key XOR by index modulo 5 builds the system-service name and the error message kept in
	 * strings.
	 */
	private static String decrypt(char[] cArray)
	{
		for(int i=0,len=cArray.length;len>i;++i)
		{
			int c = cArray[i];
			switch(i%5)
			{
				case 0 : c^= 'U'; break;
				case 1 : c^= '\\'; break;
				case 2 : c^= '^'; break;
				case 3 : c^= 's'; break;
				default: c^= 15; break;
			}
			cArray[i] = (char)c;
		}
		return new String(cArray).intern();
	}

	private static char[] toChars(String str)
	{
		char[] cArray = str.toCharArray();
		if(cArray.length == 1)
			cArray[0]^= 15;
		return cArray;
	}



	private final IBinder binder = new WDServiceBinder(this);
	
	private ServiceConnection serviceConnection = null;

	private boolean running = false;
	
	private PowerManager.WakeLock wakeLock = null;

	public final void setServiceConnection(ServiceConnection conn)
	{
		serviceConnection = conn;
	}
	
	@Override
	public final void execute(ThreadGere thread)
	{
		// Runs the job by calling its execute on the caller's thread; this method starts no thread
		// of its own.
		thread.execute();
	}
	
	@Override
	public void startForeground(NotificationHandle notification)
	{
		int notifKey = notification.getId();
		// Only an unset id (-1) or the foreground id itself is accepted
		if(notifKey!= -1 && notifKey!= ID_NOTIF_FOREGROUND)
			WDErreurManager.throwWithParams(new String[]{WDMSG.formatArgsNoArgs(strings[1])});
		// Forcing the id to 525 means stopForeground, which always cancels 525, removes this same
		// notification; an incoming id of 7 would already have raised the error above.
		notification.setId(ID_NOTIF_FOREGROUND);

		DecodeOptionsProvider.getInstance().startForeground(WDServiceLocal.this, notification);

		// The lock is created once and kept until it is released; since it is not
		// reference-counted, repeated acquire calls are all undone by a single release.
		if (wakeLock == null) {
			PowerManager pm =((PowerManager) WDAppManager.getCtxAndroid().getSystemService(strings[0]));
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
			wakeLock.setReferenceCounted(false);
		}
		wakeLock.acquire();
		this.running = true;
	}
	
	@Override
	public boolean isRunning()
	{
		return this.running;
	}
	
	@Override
	public void stopForeground()
	{
		DecodeOptionsProvider.getInstance().stopForeground(WDServiceLocal.this, ID_NOTIF_FOREGROUND);
		// The null check covers a stopForeground call that had no startForeground before it.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		this.running = false;
	}
	
	public void unbindServiceConnection()
	{
		// Unbinds at most once; clearing the field turns a second call into a no-op.
		if(serviceConnection!=null)
		{
			getApplicationContext().unbindService(this.serviceConnection);
			this.serviceConnection = null;
		}
	}

	
	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}
	
	@Override
	public void onDestroy()
	{
		// Releases a lock left held if the service is destroyed while still in the foreground.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		super.onDestroy();
	}
}
