/*
 * Adds a working getNativeLibraryDir, which reads the application's native library directory from
 * the Android context instead of throwing.
 */
package fr.pcsoft.wdjava.framework.compat;

import android.content.pm.ApplicationInfo;

import fr.pcsoft.wdjava.framework.exception.ExceptionContexte;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;

public class GingerbreadCompat extends EclairCompat {

	@Override
	public String getNativeLibraryDir() throws ExceptionContexte {
        // Stays empty when the context gives no ApplicationInfo.
        String ret = "";
        final ApplicationInfo applicationInfo = WDAppManager.getCtxAndroid().getApplicationInfo();
        if(applicationInfo != null) {
            ret = applicationInfo.nativeLibraryDir;
        }
        return ret;
	}
}
