/*
 * Collects device and platform facts for the runtime: the SDK level and its release name, device
 * model checks, external storage size and state, one system setting, the device identifier, the
 * application data directory, and a logger that dispatches by level. Every lookup string comes
 * from stringTable, which the static initializer fills once when the class initializes. Most
 * methods read android.os.Build or Environment directly. Methods that need a Context or a
 * ContentResolver fetch it from WDAppManager on each call.
 */
package fr.pcsoft.wdjava.framework.support;

import android.content.ContentResolver;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import fr.pcsoft.a.AndroidVersion;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;

import java.io.File;

public class AppPaths {
   /**
    * Nineteen entries, indexes 0 to 18, assigned in the static block. Each method reads fixed
    * indexes, so reordering the initializer array changes what every caller compares against.
    */
   private final static String   stringTable[];

   /**
    * XORs each char in place with a key that cycles every five positions (42, 103, 75, 14, 90),
    * then interns the result so equal strings share one instance. The passed array is modified.
    */
   private static final String decodeChars(char[] _ch) {
      int _len = _ch.length;
      int _mask;
      for(int i=0;i<_len;i++) {
         switch (i % 5) {
            case 0:
               _mask = 42;
               break;
            case 1:
               _mask = 103;
               break;
            case 2:
               _mask = 75;
               break;
            case 3:
               _mask = 14;
               break;
            default:
               _mask = 90;
               break;
         }
         _ch[i] ^= _mask;
      }
      return new String(_ch).intern();
   }

   /**
    * A one-char input is XORed with 90 here and then with 42 in decodeChars, because index 0 uses
    * key 42. Longer inputs pass through unchanged.
    */
   private static final char[] prepareChars(String _str) {
      char[] _ch = _str.toCharArray();
      int _len = _ch.length;
      if (_len==1) {
         _ch[0]^=90;
      }
      return _ch;
   }


	/**
	 * Groups each family's maintenance releases onto one table entry. For example, 9 (GINGERBREAD)
	 * and 10 (GINGERBREAD_MR1) both yield stringTable[2]. Any level outside the listed cases,
	 * including later ones, returns the empty string.
	 */
	public static final String getVersionCodeName(int sdkVersion) {
		String ret = "";
		switch (sdkVersion) {
		case Build.VERSION_CODES.CUPCAKE:
			ret = stringTable[7];
			break;

		case Build.VERSION_CODES.DONUT:
			ret = stringTable[3];
			break;

		case Build.VERSION_CODES.ECLAIR:
		case Build.VERSION_CODES.ECLAIR_0_1:
		case Build.VERSION_CODES.ECLAIR_MR1:
			ret = stringTable[6];
			break;

		case Build.VERSION_CODES.FROYO:
			ret = stringTable[5];
			break;

		case Build.VERSION_CODES.GINGERBREAD:
		case Build.VERSION_CODES.GINGERBREAD_MR1:
			ret = stringTable[2];
			break;

		case Build.VERSION_CODES.HONEYCOMB:
		case Build.VERSION_CODES.HONEYCOMB_MR1:
		case Build.VERSION_CODES.HONEYCOMB_MR2:
			ret = stringTable[1];
			break;
		
		case Build.VERSION_CODES.ICE_CREAM_SANDWICH:			
		case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
			ret = stringTable[8];
			break;

		case Build.VERSION_CODES.JELLY_BEAN:
			ret = stringTable[4];
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * A null message is replaced so the Log calls never receive null. Every call uses the same tag
	 * literal.
	 */
	public static final void log(String message, int level) {
		if (message == null) {
			message = "";
		}
		switch (level) {
		default:
			// unknown level: report it, then log as verbose
			Logger.log(stringTable[18]);
		case Log.VERBOSE:
			Log.v("", message);
			break;
		case Log.DEBUG:
			Log.d("", message);
			break;
		case Log.INFO:
			Log.i("", message);
			break;
		case Log.WARN:
			Log.w("", message);
			break;
		case Log.ERROR:
			Log.e("", message);
			break;
		}
	}

	/**
	 * Class.forName also initializes the class when found. Only ClassNotFoundException is caught,
	 * so linkage or initializer errors propagate to the caller.
	 */
	public final static boolean isClassAvailable() {
		boolean exist = true;
		try {
			Class.forName(AppPaths.stringTable[12]);
		} catch (ClassNotFoundException e) {
			exist = false;
		}
		return exist;
	}

	/**
	 * ARCHOS is tested against the joined brand, product and device text, while the other three
	 * compare Build.MODEL alone. Any other constant returns false, and a null type throws
	 * NullPointerException at the switch.
	 */
	public final static boolean isDeviceType(DeviceModel type) {
		boolean ret = false;
		switch (type) {
		case ARCHOS:
			ret = getDeviceModelName().equals(AppPaths.stringTable[17]);
			break;
		case MOTOROLA_ZN5:
			ret = Build.MODEL.equals(AppPaths.stringTable[16]);
			break;
		case NEXUS:
			ret = Build.MODEL.equals(AppPaths.stringTable[14]);
			break;
		case VIEWSONIC_G_TOUCH:
			ret = Build.MODEL.equals(AppPaths.stringTable[15]);
			break;
		default:
			break;
		}
		return ret;
	}

	public static final int getSdkVersion() {
		// Parses the text field Build.VERSION.SDK, so malformed text is handled however
		// ConversionUtils.parseInt handles it.
		return ConversionUtils.parseInt(Build.VERSION.SDK);
	}

	/** Vrai à partir d'Android 3 (Honeycomb) */
	public static final boolean isNouvelleApi() {
		return getSdkVersion() >= AndroidVersion.HONEYCOMB.getNumero();
	}

	/**
	 * Returns 0 when the storage directory is null or absent. Block counts are widened to long
	 * before multiplying so large volumes do not overflow int: 3,000,000 blocks × 4096 bytes =
	 * 12,288,000,000, beyond the int range.
	 */
	public static final long getStorageSpace(int detailLevel) {
		long ret = 0L;
		StatFs stat;
		File path;
		path = getExternalStorageDir();
		if ((path != null) && (path.exists())) {
			stat = new StatFs(path.getPath());
			if (stat != null) {
				// 4: total size, otherwise available size
				if (detailLevel == 4) {
					ret = ((long) stat.getBlockCount()) * stat.getBlockSize();
				} else {
					ret = ((long) stat.getAvailableBlocks()) * stat.getBlockSize();
				}
			}
		}
		return ret;
	}

	/**
	 * Same load probe as isClassAvailable, applied to the class named by stringTable[11].
	 */
	public static final boolean isOptionalClassAvailable() {
		boolean exist = true;
		try {
			Class.forName(AppPaths.stringTable[11]);
		} catch (ClassNotFoundException e) {
			exist = false;
		}
		return exist;
	}

	/**
	 * Both a missing resolver and an unset setting give the empty string, so callers never receive
	 * null.
	 */
	public static final String getSystemSettingValue() {
		String settingValue = "";
		ContentResolver cr = WDAppManager.getResolver();
		if (cr != null) {
			settingValue = Settings.System.getString(cr, stringTable[13]);
			if (settingValue == null)
				settingValue = "";
		}
		return settingValue;
	}

	/**
	 * Répertoire privé de l'application (ses données).
	 */
	public final static File getAppDir() {
		return new File(WDAppManager.getCtxAndroid().getApplicationInfo().dataDir);
	}

	public final static File getExternalStorageDir() {
		return Environment.getExternalStorageDirectory();
	}

	public static final String getDeviceId() {
		// The service name comes from stringTable[0]. Only a missing service maps to the empty
		// string; the value from getDeviceId is returned as is.
		TelephonyManager teleManager = (TelephonyManager) WDAppManager.getCtxAndroid().getSystemService(stringTable[0]);
		return (teleManager == null) ? "" : teleManager.getDeviceId();
	}

	/**
	 * Joins BRAND, PRODUCT and DEVICE in that order; isDeviceType(ARCHOS) needs an exact match on
	 * this text.
	 */
	public static final String getDeviceModelName() {
		StringBuffer s_device = new StringBuffer();
		s_device.append(Build.BRAND).append("").append(Build.PRODUCT).append("").append(Build.DEVICE);
		return s_device.toString();
	}

	public static final String getVersionName() {
		return getVersionCodeName(getSdkVersion());
	}

	/**
	 * Returns 1 for the state equal to stringTable[10], 2 for stringTable[9] and 0 for anything
	 * else; entry 10 is tested first.
	 */
	public static final int getExternalStorageState() {
		final String etat = Environment.getExternalStorageState();
		if (stringTable[10].equals(etat))
			return 1;
		if (stringTable[9].equals(etat))
			return 2;
		return 0;
	}

	public static final String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	static {
		// Each entry passes through prepareChars and then decodeChars. Its position in this array
		// is the index that the methods above read.
		stringTable = new String[] { decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")) };
	}
}
