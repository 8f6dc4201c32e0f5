/*
 * Contract for a control that supplies cell values as a WDObjet array, loads an image into an
 * ImageComponent through a DrawableTask and takes a notifFinFocus call for a TextControl.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.cache.DrawableTask;

public abstract interface ChampLiaisonFichier extends ChampBase {

	public WDObjet[] getValeurCelluleLiaisonFichier(); 

	public abstract boolean loadImage(ImageComponent _image, DrawableTask _task);

	public abstract void notifFinFocus(TextControl _control);

}
