/*
 * Prints timestamped trace lines only when debug mode is on, and debug mode is fixed once during
 * class initialisation by whether a file at path s[0] exists. log, logMessage and logException
 * write to standard output, while logStackTrace writes to standard error. Each line starts with a
 * prefix from s, then a timestamp from a lazily created formatter, then s[3] and the message.
 * Calls made while debug mode is off do nothing.
 */
package fr.pcsoft.wdjava.framework.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
	public static final String debugPrefix=decodeString(prepareChars(""));
	/**
	 * Must stay declared above _bDebugEnabled, whose initialiser reads s[0] through hasDebugFile.
	 * If it were moved below, s would still be null at that point and class initialisation would
	 * fail.
	 */
	private static final String[] s=new String[] {
			decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
	};
	// On détermine si le mode debug est actif selon l'existence d'un fichier
	private final static boolean _bDebugEnabled=hasDebugFile();
	// Format de la date dans l'entête des traces
	private static SimpleDateFormat _pSDF=null;
	/**
	 * Goes through logMessage with _bError false, so the message is printed whenever debug mode is
	 * on.
	 */
	public final static void log(String _message) {
		logMessage(false,_message);
	}
	public final static void logError(String _message,Exception _pExc) {
		logException(_message,_pExc);
	}
	/**
	 * log la stacktrace
	 * @param _message
	 * @param s
	 */
	public static final void logStackTrace(String _message,StackTraceElement[] s){
		// The header goes to System.err. A null frame array prints only the header; otherwise each
		// frame is printed on its own line.
		if(_bDebugEnabled){
			System.err.println(Logger.s[4]+getTimestamp()+Logger.s[3]+_message);
			if(s!=null){
				for(int i=0,imax=s.length;i<imax;i++){
					System.err.println(s[i]);
				}
			}
		}
	}
	public final static void logException(String _message,Exception _pExc) {
		if(_bDebugEnabled){
			// Prints a header, then, for a non-null exception, its class, its message and only its
			// first stack frame, each with its own prefix s[5] to s[7].
			System.out.println(s[4]+getTimestamp()+s[3]+_message);
			if(_pExc!=null){
				System.out.println(s[5]+_pExc.getClass());
				System.out.println(s[6]+_pExc.getMessage());
				if(_pExc.getStackTrace()!=null){
					System.out.println(s[7]+_pExc.getStackTrace()[0]);
				}
			}
		}
	}
	public final static boolean isDebugEnabled(){
		return _bDebugEnabled;
	}
	public final static void logMessage(boolean _bError,String _message){
		// Messages flagged as errors are never printed here, even in debug mode.
		if(_bDebugEnabled&&_bError==false){
			System.out.println(s[2]+getTimestamp()+s[3]+_message);
		}
	}
	private final static boolean hasDebugFile(){
		final File pDebugFile = new File(s[0]);
		// Evaluated only once, through _bDebugEnabled, so creating or deleting the file later has
		// no effect while the class stays loaded.
		return	pDebugFile.exists();
	}
	private final static String getTimestamp(){
		// The formatter is built with pattern s[1] on the first timestamp request and is reused by
		// every later call.
		if(_pSDF==null){
			_pSDF = new SimpleDateFormat(s[1]);
		}
		return _pSDF.format(new Date(System.currentTimeMillis()));
	}
	/**
	 * XORs each char in place with a key chosen by index mod 5 (47, 14, 45, 28, 9), so index 6
	 * uses 14, and returns the interned result.
	 */
	private static String decodeString(final char[] _data){
		for(int i=0,imax=_data.length;i<imax;i++){
			switch(i%5){
				case 0:
					_data[i] = (char) (_data[i]^47);
					break;
				case 1:
					_data[i] = (char) (_data[i]^14);
					break;
				case 2:
					_data[i] = (char) (_data[i]^45);
					break;
				case 3:
					_data[i] = (char) (_data[i]^28);
					break;
				default:
					_data[i] = (char) (_data[i]^9);
					break;
			}
		}
		return new String(_data).intern();
	}
	/**
	 * A one-char input is pre-XORed with 9, and decodeString then applies 47 at index 0, for a
	 * combined 9 ^ 47 = 38.
	 */
	private static char[] prepareChars(final String s){
		final char[] array = s.toCharArray();
		if(array.length == 1){
			array[0]=(char) (array[0]^9);
		}
		return array;
	}
}
