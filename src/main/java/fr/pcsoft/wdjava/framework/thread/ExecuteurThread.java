/*
 * Moves work onto the Android main thread and can make the calling thread wait for the result.
 * executerProcedure and executerEtAttendre run work inline when already on the main thread. From
 * other threads, they post the work to a shared ThreadPrincipalHandler and block until the task
 * object is notified. executerSurThreadPrincipal and postMessage only hand work over, without
 * waiting.
 */
package fr.pcsoft.wdjava.framework.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fr.pcsoft.wdandroid.handler.HandlerProvider;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVoid;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.support.Tache;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class ExecuteurThread
{
	private static char[] convertirEnTableau(String n)
	{
		char[] t = n.toCharArray();
		if (t.length == 1)
		{
			t[0] ^= 0x25;
		}
		return t;
		
	}

	private static String decoderChaine(char[] t)
	{
		int nLen = t.length;
		for (int i = 0; i < nLen; i++)
		{
			char c = t[i];
			switch (i % 5)
			{
				case (0):
					c ^= 0x73;
					break;

				case (1):
					c ^= 0x49;
					break;

				case (2):
					c ^= 0x6c;
					break;

				case (3):
					c ^= 0x47;
					break;

				default:
					c ^= 0x25;
					break;
			}
			t[i] = c;
		}
		return new String(t).intern();
		
	}

	/**
	 * Created on first use by getThreadPrincipal and then shared by every posting method.
	 */
	private static ThreadPrincipalHandler	threadPrincipal				= null;
	final private static String				messageErreurProcedure	= decoderChaine(convertirEnTableau(""));

	public static WDObjet executerProcedure(String p_nomProcedure,WDObjet... p_parms)
	{
		WDObjet res = null;
		// On the main thread the procedure is run by name at once; otherwise it is looked up by
		// name and argument count, so a procedure with the same name but a different arity counts
		// as not found.
		if (estThreadPrincipal() == true)
		{
			res = WDCallback.executerProcWL(p_nomProcedure,p_parms);
		}
		else
		{
			WDCallback callback = WDCallback.chercherProcedure(p_nomProcedure,p_parms.length);
			if (callback == null)
			{
				WDErreurManager.throwMessage(WDMSG.formatOneArg(messageErreurProcedure,p_nomProcedure));
			}
			res = executerEtAttendre(new TacheProcedure(callback,p_parms));
			// A null result becomes a WDVoid named after the procedure, so callers on a background
			// thread get an object back.
			if (res == null)
			{
				res = new WDVoid(p_nomProcedure);
			}
		}
		return res;
		
	}

	public static <T> T executerEtAttendre(Tache<T> p_tache)
	{
		T retour = null;
		try
		{
			// Running inline is required here: if the main thread posted to itself and then
			// waited, its own looper could never run the task.
			if (estThreadPrincipal() == true)
			{
				p_tache.run();
			}
			else
			{
				// Posting while holding the task's monitor means a notify made under that monitor
				// cannot arrive before wait releases it; the caller stays blocked until something
				// calls notify on p_tache.
				synchronized (p_tache)
				{
					getThreadPrincipal().postDelayed(p_tache,50);
					p_tache.wait();
				}
			}
		}
		catch (InterruptedException e)
		{
			// interrupted while waiting: no result
			return retour;
		}
		// An exception raised by getResult is passed to WDErreurManager and null is returned; an
		// interrupted wait also returns null.
		try
		{
			retour = p_tache.getResult();
		}
		catch (Exception e)
		{
			WDErreurManager.gererException(e);
		}
		return retour;
		
	}

	public static void executerSurThreadPrincipal(Runnable p_runnable)
	{
		// Unlike executerEtAttendre, posting from another thread returns at once without waiting
		// for the runnable.
		if (estThreadPrincipal() == true)
			p_runnable.run();
		else
			getThreadPrincipal().post(p_runnable);
		
	}

	public static final boolean estThreadPrincipal()
	{
		return Looper.getMainLooper().getThread() == Thread.currentThread();
		
	}

	public static final ThreadPrincipalHandler getThreadPrincipal()
	{
		if (threadPrincipal == null)
		{
			threadPrincipal = new ThreadPrincipalHandler();
		}
		return threadPrincipal;
		
	}

	public static void postMessage(Runnable p_runnable)
	{
		Handler h = getThreadPrincipal();
		// The runnable becomes the message's callback, so the Handler runs it when the message is
		// dispatched; the what value tags it with the HandlerProvider identifier.
		Message m = Message.obtain(h,p_runnable);
		m.what = HandlerProvider.ID_MESSAGE_TRAITEMENT_AVEC_PCODE;
		h.sendMessageDelayed(m,0);
		
	}
}
