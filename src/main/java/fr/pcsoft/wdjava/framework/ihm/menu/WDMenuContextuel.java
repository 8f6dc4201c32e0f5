package fr.pcsoft.wdjava.framework.ihm.menu;

import android.view.ContextMenu;
import android.view.View;

/**
 * Menu contextuel d'une fenêtre : un menu flottant ouvert par un appui long sur la fenêtre.
 */
public class WDMenuContextuel extends MenuContainer implements View.OnCreateContextMenuListener
{
	private String titre = "";

	public void setTitreMenu(String titre) { this.titre = titre; }

	/**
	 * Vrai pour un menu affiché en mode action bar : les menus du projet sont des menus flottants.
	 */
	public boolean isModeActionBar()
	{
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View vue, ContextMenu.ContextMenuInfo info)
	{
		// With an empty title, the floating menu has no header.
		if (titre.length() > 0)
		{
			menu.setHeaderTitle(titre);
		}
		// Android builds a new context menu on every long press, so the options are added again
		// each time.
		remplir(menu);
	}
}
