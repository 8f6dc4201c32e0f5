package fr.pcsoft.wdjava.framework.projet;

/**
 * Lecture des propriétés de la plateforme.
 */
public class WDPropManager
{
	public enum PropType
	{
		/** Propriété de construction du système (android.os.SystemProperties). */
		BUILD,
		/** Propriété système Java. */
		SYSTEM
	}

	/**
	 * @return la valeur de la propriété, null si elle n'est pas renseignée
	 */
	public static String getValeurString(PropType type, String nom)
	{
		switch (PropTypeSwitchMap.propTypeOrdinals[type.ordinal()])
		{
			case 1:
				try
				{
					// SystemProperties is not part of the public SDK, so it is reached by
					// reflection. An empty value is returned as null, the same as an absent one.
					final String valeur = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, nom);
					return valeur == null || valeur.length() == 0 ? null : valeur;
				}
				catch (ReflectiveOperationException e)
				{
					// If the class or method cannot be reached, the result is null.
					return null;
				}
			case 2:
				// Returns null when the property is not set.
				return System.getProperty(nom);
			default:
				return null;
		}
	}
}
