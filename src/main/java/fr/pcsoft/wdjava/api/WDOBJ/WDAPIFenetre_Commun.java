package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Fonctions WL des fenêtres communes aux plateformes.
 */
public class WDAPIFenetre_Commun
{
	/**
	 * OuvreFille : ouvre la fenêtre sans attendre sa fermeture.
	 */
	public static void ouvreFille(WDFenetre fenetre)
	{
		fenetre.ouvrir();
	}

	/**
	 * Ferme : ferme la fenêtre.
	 */
	public static void ferme(WDFenetre fenetre)
	{
		// Every close from WL passes both flags true and a null third argument.
		fenetre.ferme(true, true, null);
	}
}
