package fr.pcsoft.wdjava.framework.ihm.binding.fichier;

import fr.pcsoft.wdjava.framework.ihm.UiComponent;

/**
 * Interface utilisee par les composants
 *
 */
public interface FichierAccesDirect
	extends UiComponent
{
	/**
	 * 
	 * permet dde savoir si le composant gere un mode d'acces aux fichier en direct
	 * 
	 * @return boolean true si c'est le cas false sinon
	 */
	boolean isAccesDirect();

}
