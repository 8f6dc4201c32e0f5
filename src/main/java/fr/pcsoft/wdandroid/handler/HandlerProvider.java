/*
 * Runs nested message loops on the current thread and gives each thread its own Handler through a
 * ThreadLocal. processMessages pulls messages straight from the thread's MessageQueue through a
 * method looked up by reflection. It dispatches messages for other handlers and keeps going until
 * a message whose what equals nIdMessage reaches this thread's handler. The static pendingCounters
 * records how many loops wait on each id, so messages meant for an outer waiting loop are requeued
 * rather than consumed. nextMessageId supplies those ids, and MessagePoster can post the ending
 * message after a delay.
 */
package fr.pcsoft.wdandroid.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.SparseArray;

import fr.pcsoft.wdjava.framework.exception.ErreurAffichage;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.thread.ExecuteurThread;

import java.lang.reflect.Method;
import java.util.LinkedList;

public class HandlerProvider
{

	
	public final static ThreadLocal ms_handler=new ThreadLocal();

	public static final int ID_MESSAGE_VIDE=3183;
	public static final int ID_MESSAGE_OUVERTURE_FENETRE=5182;

	public static final int ID_MESSAGE_TRAITEMENT_AVEC_PCODE=1108;
	
	public static final int FLAG_NO_TOUCH_EVENT = 0x1;
	public static final int FLAG_NO_PCODE = 0x2;
	
	public static final int ID_FIRST_MESSAGE_LOOP= 5500;
	
	private static final SparseArray<Counter> pendingCounters = new SparseArray<Counter>();
	
	/**
	 * The last id handed out; the first nextMessageId call returns 5501.
	 */
	public static int ms_nIdLastMessage = ID_FIRST_MESSAGE_LOOP;
	
	/**
	 * The Handler constructor binds to the calling thread's Looper, so prepareLooper must run
	 * before it on worker threads.
	 */
	public static final synchronized Handler getHandler() {
		Handler handler = (Handler)ms_handler.get();
		if (handler == null) {
			HandlerProvider.prepareLooper();
			handler = new Handler();
			ms_handler.set(handler);
		}
		return handler;
	}
	
	public static void processMessages(long delayMillis,int nIdMessage,int nOptions,DialogOptions window){
		boolean bLock = false;
		//Le blocage des touch events n'est appliqué que depuis le thread principal
		if ((nOptions & FLAG_NO_TOUCH_EVENT)>0) {
			 if (ExecuteurThread.estThreadPrincipal()) {
				 bLock = true;	
			 }
		}	
		boolean bSave = false;
		if (bLock){
				if (window == null) {
					window = WDAppelContexte.getContexte().getFenetreEnCours();
				}
				if (window != null) {
					bSave = window.isBloqueTouchEvent();
					window.setBloqueTouchEvent(true);
				}
		}
		
		LinkedList<Message> list = null;
		Handler handler = HandlerProvider.getHandler();
		try {
			
			// Counts nested waits on the same id: two loops waiting on 5501 leave a count of 2.
			Counter counter = pendingCounters.get(nIdMessage);
			if (counter != null) {
				counter.bump();
				
			} else {
				pendingCounters.put(nIdMessage, new Counter(1));
			}
			
			MessageQueue queue = Looper.myQueue();
			
			
			Method methode = null;
			try {
				// The method is looked up and made accessible on every call; if it is missing, an
				// error message is raised through WDErreurManager.
				methode = MessageQueue.class.getDeclaredMethod(STRINGS[1], (Class[]) null);
				methode.setAccessible(true);
			} catch (NoSuchMethodException e) {
				WDErreurManager.throwMessage(WDMSG.formatArgsNoArgs(STRINGS[3]));
			}	
			
			if (delayMillis != 0)
				handler.postDelayed(new MessagePoster(handler, nIdMessage), Math.abs(delayMillis));
			
			//Traite les messages de la queue jusqu'au retour du message nIdMessage sur ce handler
			while(true) {
				Message message = null;
				try {
					message = (Message)methode.invoke(queue, (Object[]) null);
				} catch (Exception e) {
					WDErreurManager.throwWithStack(e.getMessage(),e.getStackTrace());
				}

				if (message == null)
					continue;

				// A message without a target ends the loop at once, without updating
				// pendingCounters.
				if (message.getTarget() == null)
					return;

				int nIndex = -1;
				// Only messages sent to this thread's handler with a registered id count as
				// loop-ending; everything else is dispatched normally.
				if (message.getTarget() == handler)
					nIndex = pendingCounters.indexOfKey(message.what);

				if (nIndex < 0) {
					try {
						if (message.what == HandlerProvider.ID_MESSAGE_TRAITEMENT_AVEC_PCODE && (nOptions & FLAG_NO_PCODE)>0) {
							//On met le message dans une liste dédié.  Il sera ajouté à la queue
							//à la fin.
							if (list == null)
								list = new LinkedList<Message>();
							// The copy is kept because recycle hands the original back to the
							// pool; deferred copies are sent again in the finally block.
							list.add(Message.obtain(message));
							message.recycle();
							continue;
						}
						message.getTarget().dispatchMessage(message);
					} catch (StackOverflowError e) {
						Logger.logError(STRINGS[2],null);
					} catch (ErreurAffichage e2) {
						Logger.logError(STRINGS[0],null);
					}
					
					message.recycle();
					continue;
				}

				//Message d'une autre boucle en attente : il est remis dans la queue
				if (message.what != nIdMessage) {
					// The message belongs to another pending loop, so a copy goes back into the
					// queue for that loop to find later.
					handler.sendMessage(Message.obtain(message));
					message.recycle();
					continue;
				}

				Counter pending = pendingCounters.get(message.what);
				// Several loops wait on the same id: one arrival lowers the count by one (2
				// becomes 1), and the entry is removed only for the last waiter.
				if (pending != null && pending.getCount() > 1) {
					pending.decrement();
				} else {
					pendingCounters.remove(message.what);
				}
				return;
			}

		} finally {
			if (list != null) {
				while(!list.isEmpty() && list.size()>0) 
					handler.sendMessage(list.poll());
			}
						
			if (bLock && window!=null){
				window.setBloqueTouchEvent(bSave);
			}
		}
			
	}

	public final static void prepareLooper(){	
		// The main thread is skipped; a worker thread gets a Looper only if it has none yet.
		if (!ExecuteurThread.estThreadPrincipal()) {
			if (Looper.myLooper() == null)
				Looper.prepare();
		}
	}
	
	public static final int nextMessageId(){
		
		// Ids wrap from Integer.MAX_VALUE back to 5500, so values below 5500 are never handed out.
		if (ms_nIdLastMessage == Integer.MAX_VALUE)
			ms_nIdLastMessage = HandlerProvider.ID_FIRST_MESSAGE_LOOP;
		else
			ms_nIdLastMessage++;
		return ms_nIdLastMessage;
	}
	
	private static final String[] STRINGS=new String[]{unscramble(toKeyedChars("")),unscramble(toKeyedChars("")),unscramble(toKeyedChars("")),unscramble(toKeyedChars(""))};
		
	private static String unscramble(char[] s)
	{
		char[] buffer=s;
		int nMax=buffer.length;
		char c;
		int key;
		for(int nI=0;nMax>nI;nI++)
		{
			c=buffer[nI];
			// Each character is XORed with a key picked by its index mod 5; index 7 gives 7 % 5 =
			// 2 and key 'o'.
			switch(nI % 5)
			{
				case 0:
					key='E';break;
				case 1:
					key='+';break;
				case 2:
					key='o';break;
				case 3:
					key='~';break;
				default:
					key='\\';break;
			}
				
			buffer[nI]=(char)(c ^ key);
		}
		return new String(buffer).intern();
	}
	
	private static char[] toKeyedChars(String s)
	{
		char[] buf=s.toCharArray();
		// Only single-character inputs are XORed with 0x5c first; longer strings pass through
		// unchanged.
		if(buf.length == 1)
			buf[0]^=0x5c;
		return buf;
	}
}
