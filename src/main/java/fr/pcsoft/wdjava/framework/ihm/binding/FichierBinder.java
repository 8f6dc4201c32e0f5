package fr.pcsoft.wdjava.framework.ihm.binding;

import fr.pcsoft.wdjava.framework.db.Source;

/**
 * Interface qui permet de definir les methode a utiliser pour gerer un binder de fichier deux cas sont possible<br>
 * 1) avec un scroller fichier<br>
 * 2) binding simple<br>
 * <br>
 *
 *         cette interface est utilisee par les binder de fichier
 */
public interface FichierBinder
{

	/**
	 * Binder une source en mode d'acess directe (ou non un parametre boolean permet d'activer cela)<br>
	 * 
	 * @param source
	 *            une source HF
	 * @param avecAccesDirect
	 *            un boolean pour savoir si on va utiliser un scroller fichier ou non
	 */
	void binderFichier(Source source,boolean avecAccesDirect);

}
