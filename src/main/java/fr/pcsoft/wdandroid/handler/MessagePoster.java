/*
 * Runnable that, when run, obtains a message carrying the stored id for the stored handler and
 * enqueues it on that handler.
 */
package fr.pcsoft.wdandroid.handler;

import android.os.Handler;
import android.os.Message;

final class MessagePoster implements Runnable
{
	final Handler handler;
	final int messageId;
	
	MessagePoster(final Handler handler, final int id)
	{
		this.handler=handler;		
		messageId=id;
	}
	
	@Override
	public void run()
	{
		final Message message = Message.obtain(handler, messageId);
		message.sendToTarget();
	}	
}
