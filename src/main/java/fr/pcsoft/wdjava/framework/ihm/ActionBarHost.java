/*
 * Contract for a UI component hosting an action bar: its name, whether the default bar is used,
 * the bar height, and a hook to fill option menus.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.MenuItem;

import fr.pcsoft.wdjava.framework.ihm.menu.MenuBuilder;

public interface ActionBarHost extends UiComponent
{
	String _getNom();

	boolean isActionBarDefaut();

	int getHauteurBarre();

	void onInitOptionMenu(MenuBuilder menuBuilder, MenuItem source, int idMenu);
}
