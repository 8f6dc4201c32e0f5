package fr.pcsoft.wdjava.framework.ihm;

/**
 * Cache des images des lignes d'une zone répétée (aucune zone du projet n'en a).
 */
interface RowCache
{
	/** Vrai pendant que les lignes se dessinent sans leur image (leurs champs sont alors remplis à chaque dessin). */
	boolean isSuspended();

	/** Image de la ligne d'indice donné dans la liste, null si le cache n'en a pas. */
	CacheBitmap getCacheAt(int indiceLigne);
}
