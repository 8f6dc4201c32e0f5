package fr.pcsoft.wdjava.framework.support.cache;

import fr.pcsoft.wdjava.framework.log.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implémentation d'un cache utilisant une capacité maximale et utilisant une stratégie LRU (least recently used)<br>
 * Dès que le nombre d'objets en mémoire dépasse la capacité maximum, l'objet le plus vieux est supprimé de la mémoire.
 *
 * @param <C>
 *          Type des clés.
 * @param <V>
 *          Type des valeurs.
 */
public class LruCache<C, V> implements Cache<C, V>
{
	/**
	 * Messages d'erreur chiffrés.
	 * 
	 * @see LruCache#decrypt(char[])
	 */
	private final static String[] errorMessages = {
		decrypt(seedChars("")), decrypt(seedChars("")), decrypt(seedChars(""))
	};

	/**
	 * Nombre d'objets comptabilisés dans le cache.
	 * 
	 * @see LruCache#sizeOf(Object, Object)
	 */
	private int										size			= 0;

	/**
	 * Nombre d'objets autorisés dans le cache.
	 * 
	 * @see LruCache#trimToSize()
	 */
	private int										maxSize			= 0;

	/**
	 * Mappage des objets contenus dans le cache
	 */
	private final LinkedHashMap<C, V>	map;

	/**
	 * Constructeur du cache LRU.
	 * 
	 * @param maxSize
	 *          Nombre d'objets maximum en mémoire.
	 */
	public LruCache(final int maxSize)
	{
		Logger.logMessage(maxSize > 0, errorMessages[1]);
		this.maxSize = maxSize;
		/*
		 * true : pour réordonner les clés de la plus vieille à la plus récente
		 */
		map = new LinkedHashMap<C, V>(0, 0.75f, true);
	}

	/**
	 * Supprime les objets du cache jusqu'à ce que le cache possède de nouveau un nombre d'objets <code>size</code> inférieur ou égal à <code>maxSize</code>.
	 * 
	 */
	private void trimToSize()
	{
		for (;;)
		{
			Map.Entry<C, V> toEvict;
			synchronized (this)
			{
				if ((size < 0) || ((map.isEmpty()) && (size != 0)))
				{
					Logger.log(errorMessages[2]);
					size = 0;
					map.clear();
				}
				if (size <= maxSize)
				{
					break;
				}
				if (map.isEmpty())
				{
					break;
				}
				toEvict = map.entrySet().iterator().next();
				final C key = toEvict.getKey();
				V value = toEvict.getValue();
				map.remove(key);
				size -= sizeOf(key, value);
			}
			entryRemoved(toEvict.getValue());
		}
	}

	/**
	 * Algorithme de décryptage des chaines de caractères.
	 * 
	 * @param b
	 *          Tableau de caractère
	 * @return Chaine de caractères associée au tableau de caractères
	 */
	private static String decrypt(final char[] b)
	{
		final int l = b.length;
		char c;
		for (int i = 0; l > i; i++)
		{
			c = b[i];
			switch ((short) (i % 5))
			{
				case 0:
					c = (char) (c ^ '.');
					break;
				case 1:
					c = (char) (c ^ 'O');
					break;
				case 2:
					c = (char) (c ^ 'C');
					break;
				case 3:
					c = (char) (c ^ 'M');
					break;
				default:
					c = (char) (c ^ 'C');
					break;
			}
			b[i] = c;
		}
		return new String(b).intern();
	}

	/**
	 * Algorithme de création des tableaux de caractères pour la chaine de caractères de départ
	 * 
	 * @param s
	 *          Chaine de caractères de départ
	 * @return Tableau de caractères pour la chaine donnée
	 */
	private static char[] seedChars(final String s)
	{
		final char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 'C';
		}
		return chars;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.support.cache.Cache#get(java.lang.Object)
	 */
	@Override
	public V get(final C key)
	{
		V result = null;
		if (key != null)
		{
			synchronized (this)
			{
				result = map.get(key);
			}
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.support.cache.Cache#put(java.lang.Object, java.lang.Object)
	 */
	@Override
	public V put(final C key, final V value)
	{
		V result = null;
		if ((key != null) && (value != null))
		{
			synchronized (this)
			{
				size += Math.abs(sizeOf(key, value));
				result = map.put(key, value);
				if (result != null)
				{
					size -= Math.abs(sizeOf(key, result));
				}
			}
			if (result != null)
			{
				entryRemoved(result);
			}
			trimToSize();
		}
		else
		{
			Logger.log(errorMessages[0]);
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.support.cache.Cache#clear()
	 */
	@Override
	public void clear()
	{
		if (map != null)
		{
			map.clear();
		}
		size = 0;
	}

	/**
	 * Calcule le nombre d'objets à ajouter dans le cache pour un couple clé valeur.
	 * 
	 * @param key
	 *          clé de l'objet
	 * @param value
	 *          valeur de l'objet
	 * @return Nombre d'objets suppléméntaires dans le cache pour les paramètres clé et valeur, par défaut 1.
	 */
	protected int sizeOf(final C key, final V value)
	{
		return 1;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.support.cache.Cache#remove(java.lang.Object)
	 */
	@Override
	public V remove(final C key)
	{
		V previous = null;
		if (key != null)
		{
			synchronized (this)
			{
				previous = map.remove(key);
				if (previous != null)
				{
					size -= sizeOf(key, previous);
				}
			}
			if (previous != null)
			{
				entryRemoved(previous);
			}
		}
		return previous;
	}

	/**
	 * Action à réaliser lors de la suppression d'un couple clé valeur du cache
	 * 
	 * @param oldValue
	 *          valeur de l'objet qui à été supprimé
	 */
	protected void entryRemoved(final V oldValue)
	{
		;
	}
}
