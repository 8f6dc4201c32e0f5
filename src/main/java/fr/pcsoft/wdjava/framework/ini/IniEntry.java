package fr.pcsoft.wdjava.framework.ini;

import java.util.StringTokenizer;

/**
 * Entrée d'une clé dans un fichier INI.
 */
class IniEntry
{
	/**
	 * Symbole donnant accès à la valeur d'une entrée.
	 */
	private static final char	EQUALS_CHAR		= '=';

	/**
	 * Délimiteurs retirés de la valeur d'une entrée.
	 * 
	 * @see IniEntry#setValue(String)
	 */
	private static final String	delimiters		= decrypt(seedChars(""));

	/**
	 * Nom (clé) de l'entrée.
	 */
	private String				key				= null;

	/**
	 * Valeur associée à l'entrée.
	 */
	private String				value			= null;

	/**
	 * Constructeur de l'objet {@link IniEntry}.
	 * 
	 * @param k
	 *          Nom de l'entrée
	 * @param v
	 *          Valeur de l'entrée
	 */
	public IniEntry(String k, final String v)
	{
		if (false == isValidKey(k))
		{
			k = "";
		}
		key = k;
		value = v;
		setValue(v);
	}

	/**
	 * Contrôle la validité de la clé d'une entrée.
	 * 
	 * @param k
	 *          Clé de l'entrée.
	 * @return booléen indiquant si la clé est valable ou non.
	 */
	private static boolean isValidKey(final String k)
	{
		return (false == k.trim().equals("")) && (k.indexOf(EQUALS_CHAR) < 0);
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
					c = (char) (c ^ ')');
					break;
				case 1:
					c = (char) (c ^ ',');
					break;
				case 2:
					c = (char) (c ^ '+');
					break;
				case 3:
					c = (char) (c ^ '!');
					break;
				default:
					c = (char) (c ^ '\003');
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
			chars[0] ^= '\003';
		}
		return chars;
	}

	/**
	 * Retourne la valeur associée à l'entrée.
	 * 
	 * @return Valeur associée à l'entrée.
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Change la valeur associée à l'entrée.
	 * 
	 * @param v
	 *          Valeur associée à l'entrée.
	 * @return toujours vrai.
	 */
	public boolean setValue(final String v)
	{
		boolean result = true;
		if (null == v)
		{
			value = v;
		}
		else
		{
			final StringTokenizer st = new StringTokenizer(v.trim(), delimiters);
			StringBuffer strippedValue = new StringBuffer();
			while (st.hasMoreTokens())
			{
				strippedValue.append(st.nextToken());
			}
			value = strippedValue.toString();
		}
		return result;
	}

	/**
	 * Efface les données de l'entrée.
	 */
	public void clear()
	{
		key = null;
		value = null;
	}

	/**
	 * Retourne le nom de l'entrée.
	 * 
	 * @return Nom de l'entrée.
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * Formate l'objet {@link IniEntry} en une chaine de caractères.
	 * 
	 * @return Chaine de caractères de l'objet {@link IniEntry}.
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return key.trim() + " " + EQUALS_CHAR + " " + value.trim();
	}

}
