/*
 * Dialog click handler that uses the chosen index to pick one of four strings built at class load.
 * It sets that string as the MIME type on a shared Intent, with the given file's URI as the data.
 * It only updates the Intent and does not start it.
 */
package fr.pcsoft.wdjava.framework.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ChooserClickListener implements DialogInterface.OnClickListener {

   	private static final String[] strings;
   	
   	static {
   		strings=new String[] {
   				decode(prepare("")),
   				decode(prepare("")),
   				decode(prepare("")),
   				decode(prepare("")),
   		};
   	}
   	/**
   	 * Uses the same in-place XOR scheme as the other decode routines here, with its own five-value
   	 * key.
   	 */
   	private static final String decode(final char[] chars) {
	    int length = chars.length;
	    for (int i=0;length > i;i++) {
	      chars[i] ^= (char) ((i%5==0?0x79:i%5==1?0x36:i%5==2?0x74:i%5==3?0x7F:0x65));
	    } 
	    return new String(chars).intern();
	  }
	  private static final char[] prepare(final String string) {
	    final char[] chars = string.toCharArray();
	    if (chars.length == 1) {
	      chars[0] ^= (char) (0x65);
	    }
	    return chars;
	  }
	  
   	final Intent intent;
	final File file;
	ChooserClickListener(Intent _intent, File _file) {
		intent = _intent;
		file = _file;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String mimeType = "";
		// Choices 0, 1, 2 and 3 map to entries 2, 0, 3 and 1; any other index keeps the initial
		// value of mimeType.
		switch(which) {
			case 0 :
				mimeType = strings[2];
				break;
			case 1 :
				mimeType = strings[0];
				break;
			case 2 :
				mimeType = strings[3];
				break;
			case 3 :
				mimeType = strings[1];
				break;
		}
		intent.setDataAndType(Uri.fromFile(file), mimeType);
	}


}
