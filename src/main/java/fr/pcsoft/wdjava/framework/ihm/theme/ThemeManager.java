/*
 * Chooses the Android theme for a window's activity from the window's template name, and tells
 * whether a system image may be used with a dialog's template. Only the two Holo template names,
 * compared without case, map to themes, and only when the project is compatible with the Honeycomb
 * level. Template names, the image prefix and resource names are decoded once at class load
 * through toChars and decode.
 */
package fr.pcsoft.wdjava.framework.ihm.theme;

import android.app.Activity;

import fr.pcsoft.a.AndroidVersion;
import fr.pcsoft.wdjava.framework.ihm.DialogOptions;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Gestionnaire de thèmes (actuellement limité aux thèmes Holo)
 *
 */

public class ThemeManager {
	public static final String TAG_IMG_SYSTEM = decode(toChars(""));

	public static final String GABARIT_SYST_HOLO_LIGHT = decode(toChars(""));
	public static final String GABARIT_SYST_ACTIV_ANDROID = decode(toChars(""));
	
	public static final String GABARIT_SYST_HOLO_DARK = decode(toChars(""));
	
	/**
	 * Indexes 0 and 1 name the app's own dark and light theme resources and index 2 their resource
	 * type, all looked up by name in applyTheme.
	 */
	private static final String[] resourceNames = new String[] { 
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")) };
	
	/**
	 * Applique le thème avant création de l'activité
	 * @param fenetre la fenêtre pour laquelle il faut appliquer le thème
	 */
	public static final void applyTheme(Activity activite, WDFenetre fenetre) {
		int idTheme = 0;

		WDProjet projet = WDProjet.getInstance();
		if (projet.isVersionCompatible(AndroidVersion.HONEYCOMB.getNumero())) {
			String nomGabarit = fenetre.getNomGabarit();
			if (nomGabarit.equalsIgnoreCase(GABARIT_SYST_HOLO_LIGHT)) {
				if (fenetre.isMaximisee()) {
					// Without an action bar, the app's own light theme is looked up by name;
					// getIdentifier gives 0 when it is absent, which the check below turns into
					// platform Holo Light.
					idTheme = (fenetre.isAvecActionBar()) ? ThemeIds.ID_THEME_HOLO_LIGHT : 
						activite.getResources().getIdentifier(resourceNames[1], resourceNames[2], activite.getPackageName());
					if (idTheme == 0) {
						// fallback sur le thème par défaut
						idTheme = ThemeIds.ID_THEME_HOLO_LIGHT;
					}
				} else {
					// A window that is not maximised gets the dialog form of the theme.
					idTheme = ThemeIds.ID_THEME_HOLO_LIGHT_DIALOG;
				}
			} else if (nomGabarit.equalsIgnoreCase(GABARIT_SYST_HOLO_DARK)) {
				if (fenetre.isMaximisee()) {
					idTheme = (fenetre.isAvecActionBar()) ? ThemeIds.ID_THEME_HOLO_DARK : 
						activite.getResources().getIdentifier(resourceNames[0], resourceNames[2], activite.getPackageName());
					if (idTheme == 0) {
						// fallback sur le thème par défaut
						idTheme = ThemeIds.ID_THEME_HOLO_DARK;
					}
				} else {
					idTheme = ThemeIds.ID_THEME_HOLO_DARK_DIALOG;
				}
			}
			
			// Any other template leaves idTheme at 0, so setTheme is not called.
			if (idTheme > 0) {
				activite.setTheme(idTheme);
			}
		}
	}
	
	private static final boolean isHoloGabarit(DialogOptions params) {
		boolean isHolo = false;
		String nomGabarit = params.getNomGabarit();
		if (nomGabarit.equalsIgnoreCase(GABARIT_SYST_HOLO_LIGHT) || nomGabarit.equalsIgnoreCase(GABARIT_SYST_HOLO_DARK)) {
			isHolo = true;
		}
		return isHolo;
	}
	
	public static final boolean isSystemImageCompatible(String nomImage, DialogOptions params) {
		boolean bOK = false;
		
		// Names without the system-image prefix give false; under a Holo template the result
		// depends on Honeycomb compatibility, and under any other template it is true.
		if (nomImage.startsWith(TAG_IMG_SYSTEM)) {
			if (isHoloGabarit(params)) {
				bOK = WDProjet.getInstance().isVersionCompatible(AndroidVersion.HONEYCOMB.getNumero());
			} else {
				bOK = true;
			}
		}
			
		return bOK;
	}
	
	// déchiffrement des chaînes constantes
	private static String decode(char[] chars) {
		// Same scheme as in WDActionPredefinie with its own five keys; the char array is
		// overwritten and the result interned.
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 106;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 83;
				break;
			case 3:
				key = 113;
				break;
			default:
				key = 84;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x54;
		}
		return chars;
	}
	
}
