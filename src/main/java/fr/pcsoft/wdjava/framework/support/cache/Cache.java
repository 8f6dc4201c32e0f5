package fr.pcsoft.wdjava.framework.support.cache;

/**
 * Interface servant de base pour toute les classes implémentant un cache.
 *
 * @param <C>
 *          Type des clés.
 * @param <V>
 *          Type des valeurs.
 */
public interface Cache<C, V>
{

	/**
	 * Retourne l'objet correspondant à la clé <code>key</code>, si le cache contient un objet à la clé <code>key</code>, <br>
	 * sinon retourne <code>null</code>.
	 * 
	 * @param key
	 *          Clé pour laquelle on veut récupérer l'objet associé.
	 * @return Objet correspondant à la clé <code>key</code>.
	 */
	V get(C key);

	/**
	 * Ajoute l'objet <code>value</code> au cache, associé à la clé <code>key</code>, si le cache contient un objet à la clé <code>key</code>, <br>
	 * la valeur de retour de la méthode sera cet objet, sinon la valeur de retour sera <code>null</code>.
	 * 
	 * @param key
	 *          Clé à associer à l'objet <code>value</code>.
	 * @param value
	 *          Objet à associer à la clé <code>key</code>.
	 * @return Dernier objet associé à la clé <code>key</code>, sinon <code>null</code>.
	 */
	V put(C key, V value);

	/**
	 * Vide le cache.
	 */
	void clear();

	/**
	 * Retire l'objet ayant la clé <code>key</code>, et retourne cet objet, si le cache contient un objet à la clé <code>key</code>, <br>
	 * sinon retourne <code>null</code>.
	 * 
	 * @param key
	 *          Clé pour laquelle on veut retourner et supprimer l'objet associé.
	 * @return Dernier objet associé à la clé <code>key</code>, sinon <code>null</code>.
	 */
	V remove(C key);
}
