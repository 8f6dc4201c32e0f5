/*
 * Serves localized texts from six lazily loaded resource bundles, whose base names and locale are
 * decoded from character constants when the class loads. A static initializer replaces the default
 * locale with a language read from the build properties before any lookup can run. Each public
 * method loads its bundle into a cached static field on first use, fetches the text by key and,
 * for the format variants, fills MessageFormat placeholders with the given strings. Any missing
 * bundle or key yields an empty string instead of an exception, so callers cannot tell a missing
 * text from an empty one.
 */
package fr.pcsoft.wdjava.framework.ressource.message;

import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDPropManager;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WDMSG {
	/**
	 * Cached bundles stay null until the first method that needs them runs, and are then reused
	 * for the life of the class. argsBundle (index 1) is shared by formatArgsNoArgs, formatOneArg,
	 * formatThreeArgs, formatFourArgs and formatPairTwo. pairBundle (index 0) is shared by
	 * formatTwoArgs, formatPairOne and formatPatternNoArgs.
	 */
	private static ResourceBundle formatBundle = null;
	private static ResourceBundle plainBundle = null;
	private static ResourceBundle labelBundle = null;
	private static ResourceBundle stringBundle = null;
	private static ResourceBundle argsBundle = null;
	private static ResourceBundle pairBundle = null;
	
	/**
	 * Base names are decoded once, in array order, by decodeChars; the array index chosen by each
	 * method decides which bundle it reads.
	 */
	private static final String[] bundleNames = {
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars("")),
		decodeChars(stringToChars(""))
	};	
	/**
	 * Field initializers run before the static block below, so this value is always overwritten
	 * before any lookup uses it.
	 */
	private static Locale locale = new Locale(decodeChars(stringToChars("")));
	
	public static String getText(String key){
		// Starts empty so that a MissingResourceException, whether for the bundle or the key,
		// returns "". A null key makes getString throw NullPointerException, which is not caught
		// here.
		String res="";
		try {
			if(plainBundle == null){
			plainBundle = ResourceBundle.getBundle(bundleNames[5], locale);
			}
			res = plainBundle.getString(key);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;
	}
	
	public static String formatNoArgs(String key){
		String res="";
		try {
			if(formatBundle == null){
				formatBundle = ResourceBundle.getBundle(bundleNames[3], locale);
			}
			// With a null argument array, MessageFormat leaves placeholders as written but still
			// applies quote rules, so the pattern "it''s {0}" yields "it's {0}".
			res = MessageFormat.format(formatBundle.getString(key), (Object[])null);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;
	}
	
	public static String formatArgsNoArgs(String key){
		String res="";
		try {
			if(argsBundle == null){
				argsBundle = ResourceBundle.getBundle(bundleNames[1], locale);
			}
			res = MessageFormat.format(argsBundle.getString(key), (Object[])null);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;
	}
	
	public static String formatOneArg(String key, String arg){
		String[] values = new String[1];
		values[0] = arg;
		String res="";
		try {
			if(argsBundle == null){
				argsBundle = ResourceBundle.getBundle(bundleNames[1], locale);
				}
			// Placeholders beyond the supplied values stay literal: pattern "{0} of {1}" with arg
			// "a" gives "a of {1}".
			res = MessageFormat.format(argsBundle.getString(key), (Object[])values);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;
	}



	public static String getMessage(String key){
		String res="";
		try {
			if(stringBundle == null){
				stringBundle = ResourceBundle.getBundle(bundleNames[2], locale);
			}
			res = stringBundle.getString(key);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;
	}
	
	public static String getLabel(String key){
		String res="";
		try {
			if(labelBundle == null){
				labelBundle = ResourceBundle.getBundle(bundleNames[4], locale);
				}
			res = labelBundle.getString(key);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;
	}
	public static String formatTwoArgs(String key, String arg1, String arg2){
		String[] values = new String[2];
		values[0] = arg1;
		values[1] = arg2;
		String res="";
		try {
			if(pairBundle == null){
				// Despite the similar names, this reads bundle index 0 while formatPairTwo reads
				// index 1, so the two resolve the same key against different bundles.
				pairBundle = ResourceBundle.getBundle(bundleNames[0], locale);
				}
			res = MessageFormat.format(pairBundle.getString(key), (Object[])values);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;
	}
	
	public static String formatThreeArgs(String key, String arg1, String arg2, String arg3){
		String[] values = new String[3];
		values[0] = arg1;
		values[1] = arg2;
		values[2] = arg3;
		String res="";
		try {
			if(argsBundle == null){
				argsBundle = ResourceBundle.getBundle(bundleNames[1], locale);
				}
			res = MessageFormat.format(argsBundle.getString(key), (Object[])values);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;
	}
	
	public static String formatFourArgs(String key, String arg1, String arg2, String arg3, String arg4){
		String[] values = new String[4];
		values[0] = arg1;
		values[1] = arg2;
		values[2] = arg3;
		values[3] = arg4;
		String res="";
		try {
			if(argsBundle == null){
				argsBundle = ResourceBundle.getBundle(bundleNames[1], locale);
				}
			res = MessageFormat.format(argsBundle.getString(key), (Object[])values);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;
	}
	
	public static String formatPairOne(String key, String arg0){
		String [] values = new String[1];
		values[0]=arg0;
		String res="";
		try {
			if(pairBundle == null){
				pairBundle = ResourceBundle.getBundle(bundleNames[0], locale);
				}				
			res = MessageFormat.format(pairBundle.getString(key), (Object[])values);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;		
	}

	public static String formatPatternNoArgs(String key){
		String res="";
		try {
			if(pairBundle == null){
				pairBundle = ResourceBundle.getBundle(bundleNames[0], locale);
				}				
			res = MessageFormat.format(pairBundle.getString(key), (Object[])null);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;		
	}

	public static String formatPairTwo(String key, String arg0, String arg1){
		String [] values = new String[2];
		values[0]=arg0;
		values[1]=arg1;
		String res="";
		try {
			if(argsBundle == null){
				argsBundle = ResourceBundle.getBundle(bundleNames[1], locale);
				}
			res = MessageFormat.format(argsBundle.getString(key), (Object[])values);			
		} catch (MissingResourceException e) {
			// failed to found ressource
		}
		return res;		
	}


	// reverses the XOR obfuscation of string constants
	private static String decodeChars(char chars[]){
		// Each char is XORed in place with a key picked by its position modulo 5, so keys repeat
		// every five chars. For example, 'A' (65) at index 0 becomes 65 ^ 15 = 78. The caller's
		// array is modified, and the result is interned so equal texts share one instance.
		for( int i=0, l = chars.length; i<l; i++){
			switch(i%5){
				case 0: chars[i] ^= 15; break;
				case 1: chars[i] ^= 125; break;
				case 2: chars[i] ^= 14; break;
				case 3: chars[i] ^= 63; break;
				default : chars[i] ^= 63;break;
			}
		}
		return new String(chars).intern();
	}
	private static char[] stringToChars(String str){
		char[] chars = str.toCharArray();
		// Only a one-char input gets an extra XOR with 63 before decodeChars runs, so its net key
		// at index 0 is 63 ^ 15 = 48.
		if(chars.length == 1){
			chars[0] ^= 63;
		}
		return chars;
	}

	static{
		// Runs once at class load. If the build property is absent (null), the fallback is logged
		// and a fixed default language is used instead.
		String language = WDPropManager.getValeurString(WDPropManager.PropType.BUILD, decodeChars(stringToChars("")));
		if(language == null){
			Logger.log(decodeChars(stringToChars("")));
			language = decodeChars(stringToChars(""));
		}
		locale = new Locale(language);
	}}
