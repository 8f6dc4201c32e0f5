package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Objet manipulé par valeur (structure) : il n'est pas référencé par une instance.
 */
public abstract class WDMembreObjet extends WDObjetClasse
{
	/** Valeurs des membres, dans l'ordre de leur déclaration, séparées par le séparateur donné. */
	public String membresVersChaine(String separateur)
	{
		StringBuilder sb = new StringBuilder();
		List<WDObjet> membres = getMembres();
		for (int i = 0; i < membres.size(); i++)
		{
			if (i > 0)
			{
				sb.append(separateur);
			}
			sb.append(membres.get(i).getString());
		}
		return sb.toString();
	}

	/** Affecte les valeurs données aux membres, dans l'ordre de leur déclaration. */
	public void chaineVersMembre(String[] valeurs)
	{
		List<WDObjet> membres = getMembres();
		// Stops at the shorter of the two lists: extra values are ignored, and extra members keep
		// their value.
		for (int i = 0; i < valeurs.length && i < membres.size(); i++)
		{
			// Null members are left out of the list, so value i goes to the i-th non-null member,
			// not the i-th field.
			membres.get(i).setValeur(valeurs[i]);
		}
	}

	/**
	 * Only non-static fields declared on the concrete class whose type is a WDObjet. Inherited
	 * fields are not included.
	 */
	private List<WDObjet> getMembres()
	{
		List<WDObjet> membres = new ArrayList<WDObjet>();
		for (Field champ : getClass().getDeclaredFields())
		{
			if (!Modifier.isStatic(champ.getModifiers()) && WDObjet.class.isAssignableFrom(champ.getType()))
			{
				try
				{
					champ.setAccessible(true);
					WDObjet membre = (WDObjet) champ.get(this);
					// A member field that holds null is skipped, which shifts the positions of the
					// members after it.
					if (membre != null)
					{
						membres.add(membre);
					}
				}
				catch (IllegalAccessException e)
				{
					// membre inaccessible : ignoré
				}
			}
		}
		return membres;
	}
}
