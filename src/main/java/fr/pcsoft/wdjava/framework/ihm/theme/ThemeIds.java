/*
 * Android platform Holo theme style ids, dark and light, each in a full-window and a dialog form,
 * read by ThemeManager.
 */
package fr.pcsoft.wdjava.framework.ihm.theme;

/**
 * Classe d'identifiants systèmes des thèmes
 *
 */

public class ThemeIds {
	
	// api 11 :
	public static final int ID_THEME_HOLO_DARK = android.R.style.Theme_Holo;
	public static final int ID_THEME_HOLO_DARK_DIALOG = android.R.style.Theme_Holo_Dialog;
	public static final int ID_THEME_HOLO_LIGHT = android.R.style.Theme_Holo_Light;
	public static final int ID_THEME_HOLO_LIGHT_DIALOG = android.R.style.Theme_Holo_Light_Dialog;
		
}
