/*
 * Contract for a menu entry UI component that exposes its name and how many sub-options it has.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import fr.pcsoft.wdjava.framework.ihm.UiComponent;

public interface MenuItem2 extends UiComponent
{
	public abstract String _getNom();
	public abstract int getNbSousOptions();
}
