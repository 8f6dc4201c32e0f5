/*
 * Routes version-dependent Android calls through one object that getInstance picks from the
 * device's SDK level. The choices are HoneycombCompat, GingerbreadCompat, EclairCompat or this
 * base class, and each subclass extends the one before it, overriding only what its level adds.
 * The base stopForeground and startForeground reach the service's foreground flag by reflection,
 * while the base setInMutable and getNativeLibraryDir throw ExceptionContexte naming the version
 * they need. The static strings table is built by decrypt at class load and supplies the reflected
 * method name, the system-service name and the log message.
 */
package fr.pcsoft.wdjava.framework.compat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import fr.pcsoft.a.AndroidVersion;
import fr.pcsoft.wdjava.framework.exception.ExceptionContexte;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.notification.NotificationHandle;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.support.AppPaths;

public class DecodeOptionsProvider {
	private static final String[] strings = new String[] {
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
	};

	/**
	 * Each char is XORed with one of five keys picked by its index modulo 5, so index 7 uses the
	 * key from case 2; the result is interned.
	 */
	private static String decrypt(char[] cArray)
	{
		for(int i=0,len=cArray.length;len>i;++i)
		{
			int c = cArray[i];
			switch(i%5)
			{
				case 0 : c^= 'f'; break;
				case 1 : c^= '['; break;
				case 2 : c^= 26; break;
				case 3 : c^= 35; break;
				default: c^= 'r'; break;
			}
			cArray[i] = (char)c;
		}
		return new String(cArray).intern();
	}

	/**
	 * A one-char input gets an extra XOR with decrypt's default-case key before decrypt runs.
	 */
	private static char[] toChars(String str)
	{
		char[] cArray = str.toCharArray();
		if(cArray.length == 1)
			cArray[0]^= 'r';
		return cArray;
	}


	private static final DecodeOptionsProvider instance = null;

	// Picks the implementation matching the device's API level
	public static final DecodeOptionsProvider getInstance()
	{
		if(instance==null)
		{
			// For example, a level at or above Gingerbread's but below Honeycomb's falls through
			// to GingerbreadCompat, which still inherits EclairCompat's foreground handling.
			int sdkVersion = AppPaths.getSdkVersion();
			return sdkVersion >= AndroidVersion.HONEYCOMB.getNumero() ? new HoneycombCompat()
					: (sdkVersion >= AndroidVersion.GINGERBREAD.getNumero() ? new GingerbreadCompat()
					: (sdkVersion >= AndroidVersion.ECLAIR.getNumero() ? new EclairCompat()
					: new DecodeOptionsProvider()));
		}
		return instance;
	}
	
	
	protected DecodeOptionsProvider() {
	}
	
	public void setFinishOnTouchOutside(Activity ctx, boolean fin)
	{
		
	}
	
	public void stopForeground(Service service,int id)
	{
		// Looks up a one-boolean Service method named by strings[0] and calls it with false; if
		// the lookup or the call fails, the error is logged and the notification is left in place.
		try {
			Service.class.getMethod(strings[0],new Class[]{boolean.class}).invoke(service,new Object[]{false});
		} catch (Exception e1) {
			Logger.logError(strings[2],e1);
			return;
		}
		NotificationManager notificationMgr = (NotificationManager)WDAppManager.getCtxAndroid().getSystemService(strings[1]);
        if (notificationMgr != null) {
            try {
            	notificationMgr.cancel(id);
            } catch (Exception e1) {
                throw e1;
            }
        }
	}
	
	public void startForeground(Service service,NotificationHandle notification)
	{
		try {
			// Same reflective call with true; if it fails, no notification is posted.
			Service.class.getMethod(strings[0],new Class[]{boolean.class}).invoke(service,new Object[]{true});
		} catch (Exception e1) {
			Logger.logError(strings[2],e1);
			return;
		}
		NotificationManager notificationMgr = (NotificationManager)WDAppManager.getCtxAndroid().getSystemService(strings[1]);
        if (notificationMgr != null) {
            try {
            	// FLAG_NO_CLEAR keeps the user from dismissing the notification while the service
            	// stays in the foreground.
            	notification.getNotification().flags|= Notification.FLAG_NO_CLEAR;
            	notificationMgr.notify(notification.getId(), notification.getNotification());
            } catch (Exception e1) {
                throw e1;
            }
        }
	}
	
	
	public void setInMutable(BitmapFactory.Options params, boolean isMutable) throws ExceptionContexte {
		throw new ExceptionContexte(AndroidVersion.HONEYCOMB);
	}


	@SuppressWarnings("rawtypes")
	public<T> void executeTask(AsyncTask task, T... params) {
		task.execute(params);
	}

	public String getNativeLibraryDir() throws ExceptionContexte {
		throw new ExceptionContexte(AndroidVersion.GINGERBREAD);
	}
}
