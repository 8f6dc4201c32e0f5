/*
 * Reads typed column values by name from an Android Cursor. When a column is absent, it logs a
 * fixed message and returns a default. It also closes cursors, doing nothing for null or already
 * closed ones. The getters read the cursor's current row, so the cursor must already be positioned
 * on a row.
 */
package fr.pcsoft.wdjava.framework.support;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.log.Logger;

public class CursorUtils {
   
	private static final String columnError;

	static {
		columnError= decode(prepare(""));
	}
	private static final String decode(final char[] chars) {
	    int length = chars.length;
	    for (int i=0;length > i;i++) {
	      chars[i] ^= (char) ((i%5==0?0x66:i%5==1?0x7e:i%5==2?0x57:i%5==3?0xB:0xC));
	    } 
	    return new String(chars).intern();
	  }
	  private static final char[] prepare(final String string) {
	    final char[] chars = string.toCharArray();
	    if (chars.length == 1) {
	      chars[0] ^= (char) (0xC);
	    }
	    return chars;
	  }
   
	public static final long getLong(Cursor cursor,String columnName) {
		// getColumnIndex returns -1 for an unknown name, which takes the logging branch and leaves
		// the result at 0.
		final int index=cursor.getColumnIndex(columnName);
		long value=0;
		if(index<0) {
			Logger.log(columnError);
		} else {
			value = cursor.getLong(index);
		}		
		return value;
	}

	public static final int getInt(Cursor cursor,String columnName) {
		final int index=cursor.getColumnIndex(columnName);
		int value=0;
		if(index<0) {
			Logger.log(columnError);
		} else {
			value = cursor.getInt(index);
		}		
		return value;
	}
	public static final boolean getBoolean(Cursor cursor,String columnName) {
		final int index=cursor.getColumnIndex(columnName);
		boolean value=false;
		if(index<0) {
			Logger.log(columnError);
		} else {
			// Booleans are read as integers, so any nonzero value, for example 2 or -1, gives
			// true.
			value = cursor.getInt(index)!=0;
		}		
		return value;
	}
	public static final String getString(Cursor cursor,String columnName) {
		final int index=cursor.getColumnIndex(columnName);
		// A missing column returns the empty-string default rather than null.
		String value="";
		if(index<0) {
			Logger.log(columnError);
		} else {
			value = cursor.getString(index);
		}		
		return value;
	}
	public static final void close(Cursor cursor) {
		// With null or an already closed cursor nothing happens; only an open cursor is closed.
		if(cursor!=null && !cursor.isClosed()) {
			cursor.close();
		}
	}

}
