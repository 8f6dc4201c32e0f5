package fr.pcsoft.wdjava.framework.support;

import android.content.DialogInterface;
import android.os.Message;

import fr.pcsoft.wdandroid.handler.HandlerProvider;

/**
 * When the dialog is dismissed, sends a message whose what code is the first entry of messageIds
 * to the handler from HandlerProvider.
 */
final class DismissMessageListener implements DialogInterface.OnDismissListener {
	
	final int[] messageIds;
	
	DismissMessageListener(int[] _messageIds) {
		messageIds = _messageIds;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only element 0 is read, so the array must hold at least one entry.
		Message.obtain(HandlerProvider.getHandler(),messageIds[0]).sendToTarget();
	}
}
