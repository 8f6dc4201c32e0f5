/*
 * Moves focus to the next or previous navigable text control of the owner's window through one
 * shared instance; each move returns true only when navigation is enabled, a window is found and a
 * control exists in that direction.
 */
package fr.pcsoft.wdjava.framework.ihm.navigation;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.TextControl;

public class FocusNavigator extends NavigationBase {
	protected static FocusNavigator m_navigator = null;
	
	private FocusNavigator() {
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static final FocusNavigator getInstance() {
		if(m_navigator==null) {
			m_navigator=new FocusNavigator();
		}
		return m_navigator;
	}
	
	public boolean focusNext() {
		if(this.m_isActive) {
			WDFenetre fenetre = getParentWindow();
			if (fenetre!=null) {
				TextControl chp=fenetre.getChampNavigableSuivant();
				if(chp!=null) {
					chp.prendreFocus();
					return true;
				}
			}
		}
		return false;
	}

	public boolean focusPrevious() {
		if(this.m_isActive) {
			WDFenetre fenetre = getParentWindow();
			if(fenetre!=null) {
				TextControl chp=fenetre.getChampNavigablePrecedent();
				if(chp!=null) {
					chp.prendreFocus();
					return true;
				}
			}
		}
		return false;
	}

}
