package fr.pcsoft.wdjava.framework.support.cache;

import fr.pcsoft.wdjava.framework.log.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Implémentation d'une cache sous forme de {@link java.util.HashMap} utilisant en valeur une {@link SoftReference}.<br>
 * Les valeurs peuvent être libérées par le GC lorsque la mémoire vient à manquer.
 *
 * @param <C>
 *          Type des clés.
 * @param <V>
 *          Type des valeurs.
 */
public class SoftCache<C, V> implements Cache<C, V>
{
	/**
	 * Message d'erreur chiffré.
	 * 
	 * @see SoftCache#decrypt(char[])
	 */
	private final static String	message			= decrypt(seedChars(""));

	/**
	 * Mappage des objets contenus dans le cache
	 */
	private final HashMap<C, SoftReference<V>>	map		= new HashMap<C, SoftReference<V>>();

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
					c = (char) (c ^ 'F');
					break;
				case 1:
					c = (char) (c ^ '?');
					break;
				case 2:
					c = (char) (c ^ '[');
					break;
				case 3:
					c = (char) (c ^ '{');
					break;
				default:
					c = (char) (c ^ ')');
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
			chars[0] ^= ')';
		}
		return chars;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.support.cache.Cache#get(java.lang.Object)
	 */
	@Override
	public V get(final C key)
	{
		V value = null;
		if (key != null)
		{
			synchronized (this)
			{
				if (map.containsKey(key))
					value = map.get(key).get();
			}
		}
		return value;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.support.cache.Cache#put(java.lang.Object, java.lang.Object)
	 */
	@Override
	public V put(final C key, final V value)
	{
		V previous = null;
		if ((key != null) && (value != null))
		{
			synchronized (this)
			{
				if (map.containsKey(key))
					previous = map.get(key).get();
				map.put(key, new SoftReference<V>(value));
			}
		}
		else
			Logger.log(message);
		return previous;
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.support.cache.Cache#clear()
	 */
	@Override
	public void clear()
	{
		if (map != null)
			map.clear();
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.support.cache.Cache#remove(java.lang.Object)
	 */
	@Override
	public V remove(final C key)
	{
		V value = null;
		if (key != null)
		{
			synchronized (this)
			{
				if (map.containsKey(key))
					value = map.remove(key).get();
			}
		}
		return value;
	}
}
