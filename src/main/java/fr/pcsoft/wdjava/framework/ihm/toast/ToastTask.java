/*
 * Shows an Android toast with the caller's message, length and position codes; Toaster hands it to
 * the main thread.
 */
package fr.pcsoft.wdjava.framework.ihm.toast;

import android.view.Gravity;
import android.widget.Toast;

import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.support.StringUtils;

final class ToastTask implements Runnable {
	final String	strMessage;
	final int duration;
	final int verticalPosition;
	final int horizontalPosition;
	ToastTask(String strMessage, int duration, int verticalPosition, int horizontalPosition) {
		this.strMessage=strMessage;
		this.duration=duration;
		this.verticalPosition=verticalPosition;
		this.horizontalPosition=horizontalPosition;
	}

	// XOR each char with a key that repeats every 5 chars
	private static final String xorDecode(final char[] chunk) {
		// Each char is XORed in place with one of five constants picked by its index modulo 5, so
		// the passed array is changed.
		int t = chunk.length;
		for(int n=0;t>n;n++) {
			chunk[n] ^= (0 ^((n % 5)==0?0x4a:((n % 5)==1?0x65:((n % 5)==2?0x34:((n % 5)==3?0x43:0x6f)))));
		}
		return new String(chunk).intern();
	}
	
	private static final char[] prepareKey(String key) {
		char[] k=key.toCharArray();
		// A single-char key is XORed with 0x6f first; other lengths pass unchanged.
		if(k.length==1) {
			k[0]^=0x6f;
		}
		return k;
	}

    /**
     * Computed once at class load; run replaces each occurrence in the message with a newline.
     */
    private static final String replacedText=xorDecode(prepareKey(""));
	
	@Override
	public void run() {
		// A duration of 1 gives LENGTH_LONG, any other value LENGTH_SHORT.
		Toast toast=Toast.makeText(WDAppManager.getCtxAndroid(), StringUtils.replace(this.strMessage,replacedText,"\n"),this.duration==1?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
		int x=toast.getXOffset();
		int y=toast.getYOffset();

		int v=0;
		// 0 means top and 2 bottom; any other code centers and drops the default offset, and the
		// horizontal switch below works the same way.
		switch (this.verticalPosition) {
		case 0:
			v=Gravity.TOP;
			break;
		case 2:
			v=Gravity.BOTTOM;
			break;
		default:
			y=0;
			v=Gravity.CENTER_VERTICAL;
			break;
		}
		
		int h=0;
		switch(this.horizontalPosition) {
		case 0:
			h=Gravity.LEFT;
			break;
		case 2:
			h=Gravity.RIGHT;
			break;
		default:
			x=0;
			h=Gravity.CENTER_HORIZONTAL;
			break;
		}
		toast.setGravity((v&Gravity.VERTICAL_GRAVITY_MASK)|(h&Gravity.HORIZONTAL_GRAVITY_MASK),x,y);
		toast.show();
	}
}
