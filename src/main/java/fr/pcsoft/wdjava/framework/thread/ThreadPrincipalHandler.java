/*
 * Handler bound to the main looper, so posted work runs there.
 */
package fr.pcsoft.wdjava.framework.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadPrincipalHandler
		extends Handler
{

	public ThreadPrincipalHandler()
	{
		super(Looper.getMainLooper());
		
	}
}
