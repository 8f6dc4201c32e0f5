/*
 * Holds a navigator's owner and enabled flag, and finds the window to navigate in: the owner if it
 * is a window, else its parent, or null without an owner.
 */
package fr.pcsoft.wdjava.framework.ihm.navigation;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;

public abstract class NavigationBase
{
	private Fenetre	m_owner	= null;
	protected boolean m_isActive = true;
	
	public final Fenetre getOwner() {
		return m_owner;
	}

	public final void setOwner(Fenetre _owner) {
		this.m_owner = _owner;
	}

	public void setEnabled(final boolean _b) {
		m_isActive =_b;
	}

	public WDFenetre getParentWindow() {
		Fenetre o=getOwner();
		if(o==null) {
			return null;
		}
		return o.isFenetre()?(WDFenetre)o:(WDFenetre)o.getFenetreMere();
	}

}
