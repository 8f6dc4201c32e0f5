package fr.pcsoft.wdjava.framework.ini;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Section d'un fichier INI.
 */
public class IniSection
{
	/**
	 * Constantes pour la définition des crochets utilisés autours du nom d'une section.
	 */
	public static final char	CARACTERE_DEBUT			= '[';
	public static final char	CARACTERE_FIN			= ']';

	private static final int	READ_AHEAD_LIMIT		= 1024;
	private static final char	SEPARATOR_CHAR			= '=';
	private static final char	COMMENT_CHAR			= ';';
	private static final String	separator				= decrypt(seedChars(""));

	private static final char[]	BRACKETS				= new char[] {
		CARACTERE_DEBUT, CARACTERE_FIN
													};

	/**
	 * {@link Map} contenant les entrées de la section.
	 */
	private Map					entries					= null;
	/**
	 * Nom de la section.
	 */
	private String				name					= null;

	/**
	 * Constructeur de l'objet {@link IniSection}.
	 * 
	 * @param n
	 *          Nom d'une section.
	 */
	public IniSection(String n)
	{
		if (false == isValidName(n))
		{
			n = "";
		}
		name = n;
		entries = new HashMap();
	}

	/**
	 * Contrôle la validité du nom d'une section.
	 * 
	 * @param name
	 *          Nom de la section.
	 * @return booléen indiquant si le nom est valable ou non.
	 */
	private static boolean isValidName(final String name)
	{
		boolean result = false;

		if (false == name.trim().equals(""))
		{
			result = true;
			for (int i = 0; i < BRACKETS.length; i++)
			{
				if (name.indexOf((int) BRACKETS[i]) >= 0)
				{
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Formate le nom de la section, en l'encadrant par <code>CARACTERE_DEBUT</code> et <code>CARACTERE_FIN</code>.
	 * 
	 * @return Chaine de caractères contenant le nom entre les délimiteurs.
	 */
	String formatName()
	{
		return CARACTERE_DEBUT + name.trim() + CARACTERE_FIN;
	}

	/**
	 * Retourne l'entrée associée au nom <code>k</code>.
	 * 
	 * @param k
	 *          Nom de l'entrée.
	 * @return {@link IniEntry} associée à la clé <code>k</code>.
	 */
	private IniEntry getEntry(String k)
	{
		return (IniEntry) entries.get(k);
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
					c = (char) (c ^ 'n');
					break;
				case 1:
					c = (char) (c ^ '`');
					break;
				case 2:
					c = (char) (c ^ ',');
					break;
				case 3:
					c = (char) (c ^ '\021');
					break;
				default:
					c = (char) (c ^ '#');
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
			chars[0] ^= '#';
		}
		return chars;
	}

	/**
	 * Supprime les données de la section.
	 */
	public void clear()
	{
		name = null;

		if (null != entries)
		{
			Iterator it = entries.values().iterator();
			IniEntry e = null;
			while (it.hasNext())
			{
				e = (IniEntry) it.next();
				if (null != e)
					e.clear();
			}
			entries.clear();
			entries = null;
		}
	}

	/**
	 * Charge les données de la section, ainsi que les entrées de cette section, en utilisant un {@link BufferedReader}.
	 * 
	 * @param reader
	 *          {@link BufferedReader} permettant de lire les données.
	 * @throws IOException
	 *           en cas d'erreur de lecture.
	 */
	public void load(BufferedReader reader) throws IOException
	{
		String line = null;
		char c;
		boolean symbolFound = false;
		int valueIdx = -1;
		String key = null;
		String value = null;

		while (reader.ready())
		{
			reader.mark(READ_AHEAD_LIMIT);

			line = reader.readLine().trim();
			if ((line.length() > 0) && (line.charAt(0) == CARACTERE_DEBUT))
			{
				// into next section
				reader.reset();
				break;
			}

			// If the line isn't a comment and not empty, breaks in key/value part
			if (false == line.equals(""))
			{
				c = line.charAt(0);
				if (c != COMMENT_CHAR)
				{
					symbolFound = false;
					valueIdx = -1;
					c = 0;
					for (int i = 0, n = line.length(); i < n && !symbolFound; i++)
					{
						c = line.charAt(i);

						if (c == SEPARATOR_CHAR)
						{
							symbolFound = true;
							valueIdx = i;
						}
					}

					if (valueIdx != 0)
					{

						if (valueIdx < 0)
						{
							setValue(line, "");
						}
						else
						{
							key = line.substring(0, valueIdx);

							value = line.substring(valueIdx + 1);

							setValue(key, value);
						}
					}
				}
			}
		}

		return;
	}

	/**
	 * Sauvegarde les données de la section.
	 * 
	 * @param writer
	 *          {@link PrintWriter} permettant d'écrire les données.
	 * @throws IOException
	 *           en cas d'erreur d'écriture.
	 */
	public void store(PrintWriter writer) throws IOException
	{
		IniEntry entry = null;
		for (Iterator it = entries.values().iterator(); it.hasNext();)
		{
			entry = (IniEntry) it.next();
			writer.println(entry.toString());
		}
		if (writer.checkError()) throw new IOException();
	}

	/**
	 * Change la valeur associée au nom <code>name</code> d'une entrée.
	 * 
	 * @param name
	 *          Nom de l'entrée.
	 * @param value
	 *          Valeur associée à l'entrée.
	 * @return Vrai, si la modification s'est bien réalisée sinon faux.
	 */
	public boolean setValue(final String name, final String value)
	{
		final String normalizedKey = IniFile.normalizeKey(name);
		IniEntry entry = null;
		boolean result = false;
		if (hasEntry(normalizedKey))
		{
			entry = getEntry(normalizedKey);
			result = entry.setValue(value);
		}
		else
		{
			entry = new IniEntry(name, value);
			entries.put(normalizedKey, entry);
			result = true;
		}
		return result;
	}

	/**
	 * Contrôle l'existence d'une entrée nommée <code>name</code>.
	 * 
	 * @param name
	 *          Nom de l'entrée.
	 * @return Vrai si l'entrée nommée <code>name</code> existe, sinon faux.
	 */
	public boolean hasEntry(final String name)
	{
		return entries.containsKey(IniFile.normalizeKey(name));
	}

	/**
	 * Retourne les noms des entrées de la section, chacun suivi du séparateur.
	 * 
	 * @return Noms des entrées.
	 */
	public String toText()
	{
		StringBuffer sb = new StringBuffer("");
		IniEntry e;
		for (Iterator it = entries.values().iterator(); it.hasNext();)
		{
			e = (IniEntry) it.next();
			sb.append(e.getKey().trim()).append(separator);
		}

		return sb.toString();

	}

	/**
	 * Supprime l'entrée nommée <code>name</code>.
	 * 
	 * @param name
	 *          Nom de l'entrée.
	 * @return Booléen indiquant si l'entrée à bien été supprimée de la section.
	 */
	public boolean removeEntry(final String name)
	{
		String normalizedKey = IniFile.normalizeKey(name);
		boolean result = false;
		if (hasEntry(normalizedKey))
		{
			entries.remove(normalizedKey);
			result = true;
		}
		return result;
	}

	/**
	 * Retourne le nom de la section.
	 * 
	 * @return Nom de la section.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Retourne la valeur associée au nom <code>name</code>.
	 * 
	 * @param name
	 *          Nom de l'entrée.
	 * @return Valeur de l'entrée sinon <code>null</code>.
	 */
	public String getValue(final String name)
	{
		String result = null;
		final String normalizedKey = IniFile.normalizeKey(name);

		if (hasEntry(normalizedKey))
		{
			IniEntry entry = getEntry(normalizedKey);
			result = entry.getValue();
		}

		return result;
	}

}
