package fr.pcsoft.wdjava.framework.ihm.binding;

import fr.pcsoft.wdjava.framework.exception.WDException;

/**
 * Interface permettant de definir le comportement necessaire d'un composant bindable pour gerer le remplissage par enregistrement.
 *
 */
public interface RemplissageBinding
{

	/**
	 * permet d'initialiser le remplissage pour cet objet
	 *
	 */
	void initRemplissage() throws WDException;

	/**
	 * permet de reinitialiser le binding associe a cet objet<br>
	 * les reference sur les enregs sont supprime
	 *
	 */
	void reinitialiser();

	/**
	 * Methode qui permet de configurer le binding depuis un binder
	 * 
	 * @param nomSource
	 *            le nom de la source
	 * @param nouveauxNoms
	 * @param nouvelleValeur
	 * @param ordreCroissant
	 */
	void configurer(String nomSource,String[] nouveauxNoms,String nouvelleValeur,boolean ordreCroissant);

	/**
	 * Indique si le binding est pr&ecirc;t &agrave; utiliser
	 * 
	 * @return <code>true</code> s'il est pr&ecirc;t
	 */
	boolean estPret();
	/**
	 * indique l'ordre a utiliser pour la position sur le ou les enregs<br>
	 * true = ordre croissant<br>
	 * false = ordre decroissant
	 * 
	 * @return un boolean correspond a ordre croissant ou non
	 */
	boolean isOrdreCroissant();

	/**
	 * met a jour les enregs du binding et la source<br>
	 * 
	 */
	void actualiser();
	/**
	* Commance le remplissage d'un champ
	 */
	void demarrerRemplissageChamp();

	/**
	 * Correspond a la Mise a jour du contenu pour la position acctuelle
	 * @param positionCurseur la position dans l'enregistrement
	 */
	void majContenu(int positionCurseur);

	/**
	 * arrete la boucle de parcours dans l'enreg!
	 * 
	 */
	void stopperParcours();


}
