package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Champ fenêtre interne : une zone de la fenêtre qui accueille les vues d'une autre fenêtre.
 */
public class WDChampFenetreInterne extends TextControl implements ChampConteneur
{
	@Override
	protected View creerVue(Context contexte)
	{
		// A plain FrameLayout. WDChampFenetreInterneExt adds its page view to it.
		return new FrameLayout(contexte);
	}
}
