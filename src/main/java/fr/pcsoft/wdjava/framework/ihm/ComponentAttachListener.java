/*
 * Callback that receives either a window or an internal window component when it is attached as a
 * child.
 */
package fr.pcsoft.wdjava.framework.ihm;

public interface ComponentAttachListener
{
	void attachChild(Fenetre fenetre);

	void attachChild(WDComposantFenetre champInterne);
}
