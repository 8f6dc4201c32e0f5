package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ qui montre une image.
 */
public interface ImageComponent
{
	/**
	 * Convertit une position dans le champ (en pixels) en position dans l'image affichée.
	 */
	void convertirPositionDansImage(int[] position);
}
