package fr.pcsoft.wdjava.framework.ini;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.support.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Fichier INI.
 */
public class IniFile
{
	private static final String	separator	= decrypt(seedChars(""));

	/**
	 * Permet de lire dans un fichier INI la valeur correspondant à une section et à une clé.
	 * 
	 * @param section
	 *          Chaine de caractères correspondant au nom de la section recherchée pour le fichier.
	 * @param key
	 *          Chaine de caractères correspondant au nom de la clé recherchée pour le fichier.
	 * @param defaultValue
	 *          Chaine de caractères correspondant à la valeur par défaut que doit retourner la fonction en cas de valeur inexistante dans le fichier.
	 * @param file
	 *          Chaine de caractères correspondant au chemin de fichier INI sur le disque.
	 * @return Retourne la valeur de la donnée située à <code>section</code> et <code>key</code> dans le fichier spécifié sinon <code>defaultValue</code>.<br>
	 *         <br>
	 *         Lorsque les paramètres <code>section</code> et <code>key</code> sont vides : retourne les noms de toutes les sections présentes dans le fichier.<br>
	 *         Lorsque le paramètre <code>key</code> est vide et que le paramètre <code>section</code> est renseigné : retourne les noms de toutes les clés<br>
	 *         de la section spécifiée par le paramètre <code>section</code> .
	 */
	public static String readIniValue(final String section, final String key, final String defaultValue, final String file)
	{
		String result = defaultValue;
		do
		{
			if ((file == null) || (key == null)) break;
			final File ini = FileUtils.toFile(file);
			if (false == ini.exists())
			{
				break;
			}
			IniFile iniFile = new IniFile();
			try
			{
				try
				{
					iniFile.load(ini);
				}
				catch (IOException e)
				{
					break;
				}
				if ((section.compareTo("") == 0) && (key.compareTo("") == 0))
				{
					result = iniFile.toText();
				}
				else if (key.compareTo("") == 0)
				{
					if (false == iniFile.hasSection(section))
					{
						break;
					}
					result = iniFile.getSection(section).toText();
				}
				else if (false == iniFile.hasSection(section))
				{
					break;
				}
				else if (false == iniFile.hasValue(section, key))
				{
					break;
				}
				else
				{
					result = iniFile.getValue(section, key);
				}
			}
			finally
			{
				iniFile.clear();
			}
		}
		while (false);
		return result;
	}

	/**
	 * Permet d'écrire une donnée dans la section <code>section</code> avec la clé <code>key</code> et de la valeur associée à <code>value</code> dans le fichier<br>
	 * spécifié par <code>file</code>.<br>
	 * Une clé vide supprime la section, une valeur vide supprime la clé.
	 * 
	 * @param section
	 *          Chaine de caractères correspondant au nom de la section spécifiée pour le fichier.
	 * @param key
	 *          Constante ou variable alphanumérique correspondant à la clé spécifiée pour le fichier.
	 * @param value
	 *          Constante ou variable alphanumérique quelconque définissant la valeur que l'on veut écrire dans le fichier
	 * @param file
	 *          Chaine de caractères correspondant au chemin de fichier INI sur le disque.
	 * @return Vrai si l'écriture s'est correctement déroulée sinon faux.
	 */
	public static boolean writeIniValue(final String section, final WDObjet key, final WDObjet value, final String file)
	{
		boolean result = false;
		File ini = FileUtils.toFile(file);
		if ((section == null) || (section.equalsIgnoreCase("")))
		{
			return false;
		}

		IniFile iniFile = null;

		try
		{
			if ((ini.exists()) || (ini.createNewFile()))
			{
				iniFile = new IniFile();
				iniFile.load(ini);

				final String keyText = key.getString();
				final String valueText = value.getString();

				if ((key.isNull()) || (keyText.compareTo("") == 0))
				{
					iniFile.removeSection(section);
					result = true;
				}
				else if ((value.isNull()) || (valueText.compareTo("") == 0))
				{
					iniFile.removeValue(section, keyText);
					result = true;
				}
				else if ((iniFile.hasSection(section)) || (iniFile.addSection(section)))
				{
					result = iniFile.setValue(section, keyText, valueText);
				}
				if (result)
				{
					iniFile.save(ini);
				}
			}
		}
		catch (IOException x)
		{
			result = false;
		}
		finally
		{
			if (iniFile != null)
				iniFile.clear();
		}
		return result;
	}

	/**
	 * Normalisation de nommage des sections.
	 * 
	 * @param key
	 *          Clé de définition d'une section.
	 * @return Chaine de caractères normalisée.
	 */
	static String normalizeKey(final String key)
	{
		return key.toLowerCase().trim();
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
					c = (char) (c ^ 'E');
					break;
				case 1:
					c = (char) (c ^ ':');
					break;
				case 2:
					c = (char) (c ^ '\013');
					break;
				case 3:
					c = (char) (c ^ '\f');
					break;
				default:
					c = (char) (c ^ '$');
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
			chars[0] ^= '$';
		}
		return chars;
	}

	/**
	 * Tableau contenant les sections du fichier INI.
	 */
	private LinkedHashMap	sections	= new LinkedHashMap();

	/**
	 * Retourne le valeur correspondant à une clé d'une section.
	 * 
	 * @param section
	 *          Nom de la section.
	 * @param key
	 *          Nom de la clé.
	 * @return Valeur de la section si elle existe sinon <code>null</code>.
	 */
	public String getValue(final String section, final String key)
	{
		String result = null;

		if (hasSection(section))
		{
			IniSection iniSection = getSection(section);
			if (iniSection.hasEntry(key))
			{
				result = iniSection.getValue(key);
			}
		}

		return result;
	}

	/**
	 * Retourne l'objet section nommé <code>name</code>.<br>
	 * La méthode retourne <code>null</code> si la section n'existe pas.
	 * 
	 * @param name
	 *          Nom de la section
	 * @return {@link IniSection}.
	 */
	private IniSection getSection(final String name)
	{
		return (IniSection) sections.get(normalizeKey(name));
	}

	/**
	 * Ajoute une section nommée <code>section</code> à l'objet {@link IniFile}.<br>
	 * La méthode retourne <code>false</code> si la section existe déjà et <code>true</code> si la section est correctement ajoutée.
	 * 
	 * @param section
	 *          Nom de la section
	 * @return Booléen indiquant si l'ajout de la section est valide ou non.
	 */
	public boolean addSection(final String section)
	{
		boolean result;
		String normalizedKey = normalizeKey(section);
		if (false == hasSection(normalizedKey))
		{
			sections.put(normalizedKey, new IniSection(section));
			result = true;
		}
		else
		{
			result = false;
		}

		return result;
	}

	/**
	 * Change la valeur <code>value</code> à associer à une clé <code>key</code> d'une section <code>section</code>.
	 * 
	 * @param section
	 *          Nom de la section à traiter.
	 * @param key
	 *          Nom de la clé à traiter.
	 * @param value
	 *          Valeur à associer à la clé <code>key</code>.
	 * @return Booléen indiquant si la modification s'est correctement réalisé.
	 */
	public boolean setValue(final String section, final String key, final String value)
	{
		boolean result = false;
		if (hasSection(section))
		{
			IniSection iniSection = getSection(section);
			result = iniSection.setValue(key, value);
		}
		return result;
	}

	/**
	 * Supprime l'ensemble des sections du fichier puis supprime les données internes de l'objet {@link IniFile}.
	 */
	public void clear()
	{
		if (sections != null)
		{
			Iterator it = sections.values().iterator();
			IniSection section = null;
			while (it.hasNext())
			{
				section = (IniSection) it.next();
				if (null != section)
				{
					section.clear();
				}
			}

			sections.clear();
			sections = null;
		}
	}

	/**
	 * Charge les sections d'un fichier INI à partir d'un objet {@link File}.
	 * 
	 * @param file
	 *          Objet {@link File} à lire.
	 * @throws IOException
	 *           en cas d'erreur de lecture.
	 */
	public void load(File file) throws IOException
	{
		load(new FileInputStream(file));
	}

	/**
	 * Charge les sections d'un fichier INI à partir d'un objet {@link InputStream}.
	 * 
	 * @param is
	 *          Flux d'entrée de données.
	 * @throws IOException
	 *           en cas d'erreur de lecture.
	 */
	public void load(InputStream is) throws IOException
	{
		load(new InputStreamReader(is));
	}

	/**
	 * Charge les sections d'un fichier INI à partir d'un objet {@link InputStreamReader}.
	 * 
	 * @param is
	 *          {@link InputStreamReader} correspondant à un {@link InputStream}.
	 * @throws IOException
	 *           en cas d'erreur de lecture.
	 */
	public void load(InputStreamReader is) throws IOException
	{
		BufferedReader reader = null;
		String line = null;
		String section = null;
		int n = -1;

		try
		{
			reader = new BufferedReader(is);

			while (reader.ready())
			{
				line = reader.readLine().trim();
				if ((line.length() > 0) && (line.charAt(0) == IniSection.CARACTERE_DEBUT))
				{
					n = line.indexOf(IniSection.CARACTERE_FIN);
					if (n >= 0)
					{
						section = line.substring(1, n);
						addSection(section);
					}
				}
				if (section != null)
				{
					getSection(section).load(reader);
				}
			}

		}
		finally
		{
			if (reader != null)
			{
				reader.close();
			}
			if (is != null)
			{
				is.close();
			}
		}
	}

	/**
	 * Enregistre dans un {@link OutputStream} les données courantes.
	 * 
	 * @param os
	 *          Flux de sortie des données.
	 * @throws IOException
	 *           en cas d'erreur d'écriture.
	 */
	public void store(OutputStream os) throws IOException
	{
		store(new OutputStreamWriter(os));
	}

	/**
	 * Enregistre toutes les données d'un objet {@link IniFile} dans l'objet {@link OutputStreamWriter} passé en paramètre.
	 * 
	 * @param osw
	 *          Objet {@link OutputStreamWriter} recevant les données .
	 * @throws IOException
	 *           en cas d'erreur d'écriture.
	 */
	public void store(OutputStreamWriter osw) throws IOException
	{
		PrintWriter writer = null;

		try
		{
			writer = new PrintWriter(osw, true);
			IniSection section = null;
			Iterator it = sections.values().iterator();

			while (it.hasNext())
			{
				section = (IniSection) it.next();
				writer.println(section.formatName());
				section.store(writer);
			}
		}
		finally
		{
			if (writer != null)
				writer.close();
			if (osw != null)
				osw.close();
		}

	}

	/**
	 * Détermine si une section nommée <code>section</code> est présente dans le fichier.
	 * 
	 * @param section
	 *          Nom de la section.
	 * @return Vrai si la section nommée <code>section</code> existe sinon faux.
	 */
	public boolean hasSection(String section)
	{
		return sections.containsKey(normalizeKey(section));
	}

	/**
	 * Retourne le nom des sections sous forme d'une chaine de caractères, chaque nom étant suivi de <code>separator</code>.
	 * 
	 * @return Chaine de caractères correspondant aux noms de section d'un fichier INI.
	 */
	public String toText()
	{
		StringBuffer sb = new StringBuffer("");
		IniSection s;
		for (Iterator it = sections.values().iterator(); it.hasNext();)
		{
			s = (IniSection) it.next();
			sb.append(s.getName()).append(separator);
		}

		return sb.toString();
	}

	/**
	 * Sauvegarde les données dans le fichier.
	 * 
	 * @param file
	 *          Objet {@link File} de destination
	 * @throws IOException
	 *           en cas d'erreur d'écriture.
	 */
	public void save(File file) throws IOException
	{
		FileOutputStream fos = new FileOutputStream(file);
		store(fos);
		fos.close();
	}

	/**
	 * Contrôle la présence d'une clé <code>key</code> dans une section <code>section</code>.<br>
	 * Le retour de la méthode est vrai si la clé existe, sinon faux.
	 * 
	 * @param section
	 *          Nom de la section à tester.
	 * @param key
	 *          Nom de la clé à tester.
	 * @return Vrai si la clé existe dans la section sinon faux.
	 */
	public boolean hasValue(final String section, final String key)
	{
		return hasSection(section) && (getSection(section).hasEntry(key));
	}

	/**
	 * Charge les sections du fichier INI à l'emplacement <code>path</code>
	 * 
	 * @param path
	 *          Chemin d'accès au fichier.
	 * @throws IOException
	 *           en cas d'erreur de lecture.
	 */
	public void load(String path) throws IOException
	{
		load(new File(path));
	}

	/**
	 * Supprime la clé <code>key</code> de la section <code>section</code>.<br>
	 * 
	 * @param section
	 *          Nom de la section à traiter.
	 * @param key
	 *          Nom de la clé à supprimer.
	 * @return Vrai si la suppression s'est réalisée sinon faux.
	 */
	public boolean removeValue(final String section, final String key)
	{
		boolean result = false;
		if (hasSection(section))
		{
			IniSection iniSection = getSection(section);
			result = iniSection.removeEntry(key);
		}
		return result;
	}

	/**
	 * Sauvegarde les sections du fichier INI à l'emplacement <code>path</code>
	 * 
	 * @param path
	 *          Chemin d'accès au fichier.
	 * @throws IOException
	 *           en cas d'erreur d'écriture.
	 */
	public void save(String path) throws IOException
	{
		save(new File(path));
	}

	/**
	 * Supprime la section nommée <code>section</code>.
	 * 
	 * @param section
	 *          Nom de la section.
	 * @return Vrai si la suppression c'est bien déroulée sinon fausse.
	 */
	public boolean removeSection(final String section)
	{
		final String normalizedKey = normalizeKey(section);
		boolean result = false;
		if (hasSection(normalizedKey))
		{
			sections.remove(normalizedKey);
			result = true;
		}

		return result;
	}

}
