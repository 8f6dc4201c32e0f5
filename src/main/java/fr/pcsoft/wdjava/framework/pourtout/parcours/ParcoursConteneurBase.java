package fr.pcsoft.wdjava.framework.pourtout.parcours;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.collection.ElementContainer;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;

/**
 * Base des parcours POUR TOUT sur un conteneur WL (tableau, collection).
 */
public abstract class ParcoursConteneurBase implements IWDParcours
{
	protected ElementContainer conteneur;
	protected WDObjet variableParcours;

	/**
	 * Nothing is checked here; initialiser must run before the loop uses the container or the
	 * variable.
	 */
	protected ParcoursConteneurBase(ElementContainer conteneur, WDObjet variableParcours, WDObjet valeurMin, WDObjet valeurMax, boolean parcoursInverse, boolean toujoursCroissant)
	{
		this.conteneur = conteneur;
		this.variableParcours = variableParcours;
	}

	/** Vérifications faites au début du parcours. */
	protected void initialiser()
	{
		// checkSource runs first so a subclass can check the container before it is asked to
		// create a loop variable.
		checkSource();
		checkElementVariable();
	}

	protected void checkSource()
	{
	}

	/** Sans variable de parcours donnée, le conteneur en crée une du type de ses éléments. */
	protected void checkElementVariable()
	{
		if (variableParcours == null)
		{
			// The container must be non-null at this point.
			variableParcours = conteneur.creerVariableParcours();
		}
	}

	public void release()
	{
		// After release, initialiser fails because the container is gone.
		conteneur = null;
		variableParcours = null;
	}
}
