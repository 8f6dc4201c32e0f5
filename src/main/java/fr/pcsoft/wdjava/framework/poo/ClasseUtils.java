package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.lang.reflect.Field;

/**
 * Utilitaires sur les classes Java générées pour le code WL.
 */
public class ClasseUtils
{
	/**
	 * Nom WL d'un élément généré : le préfixe de génération ("fWD_", "vWD_"...) est retiré.
	 */
	public static String formaterNom(String nom)
	{
		int pos = nom.indexOf("WD_");
		// The prefix must start within the first three characters. "fWD_Nom" gives "Nom", but
		// "monWD_x" (position 3) is kept whole.
		return pos >= 0 && pos <= 2 ? nom.substring(pos + 3) : nom;
	}

	/**
	 * Charge une classe ; un nom sans paquetage est cherché dans le paquetage de la classe du projet.
	 */
	public static Class<?> loadClass(String nom) throws ClassNotFoundException
	{
		Class<?> classeProjet = WDProjet.getInstance().getClass();
		// A name containing a dot is taken as fully qualified. In the default package, where
		// getPackage is null, the name is left as is.
		if (nom.indexOf('.') < 0 && classeProjet.getPackage() != null)
		{
			nom = classeProjet.getPackage().getName() + "." + nom;
		}
		// The class is loaded through the project's class loader and initialised, so its static
		// blocks run.
		return Class.forName(nom, true, classeProjet.getClassLoader());
	}

	public static String getClassName(Class<?> classe)
	{
		return classe.getName();
	}

	/**
	 * Attribut de la classe (ou d'une classe mère) nommé préfixe + nom, sans tenir compte de la casse ; null s'il n'y en a pas.
	 */
	public static Field getChamp(Class<?> classe, String nom, String prefixe)
	{
		String nomChamp = prefixe + nom;
		for (Class<?> c = classe; c != null; c = c.getSuperclass())
		{
			// getDeclaredFields includes private fields. Subclasses are searched before their
			// parents, so a subclass field hides a parent's field with the same name.
			for (Field champ : c.getDeclaredFields())
			{
				if (champ.getName().equalsIgnoreCase(nomChamp))
				{
					return champ;
				}
			}
		}
		return null;
	}
}
