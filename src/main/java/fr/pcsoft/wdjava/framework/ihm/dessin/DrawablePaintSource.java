package fr.pcsoft.wdjava.framework.ihm.dessin;

import fr.pcsoft.wdjava.framework.ihm.dessin.drawing.Drawable2;

public interface DrawablePaintSource
{
	/**
	 * @return Retourne l'objet de type dessinable permettant de procéder à son dessin.
	 */
	Drawable2 getPaint();
}
