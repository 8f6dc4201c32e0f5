package fr.pcsoft.wdjava.framework.projet;

/**
 * Écouteur des événements du projet, enregistré par {@link WDProjet#ajouterEcouteurProjet(IProjectListener)}.
 */
public interface IProjectListener
{
	/**
	 * Le projet se ferme.
	 */
	void onFermetureProjet();

	/**
	 * Le titre de l'application change.
	 */
	void onChangementTitre(String nouveauTitre);

	/**
	 * La mémoire est saturée : libérer ce qui peut l'être.
	 */
	void onLowMemory();
}
