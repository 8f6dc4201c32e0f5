/*
 * Walks a container with a loop variable whose type must equal the element type of the owning
 * VarSet. The constructor passes the container, object, name, type and both flags to
 * ParcoursConteneurBase and keeps the set. initialiser runs the base setup first, then compares
 * the loop variable's type code with outer.getTypeElement. When they differ, it raises an error
 * that names both types.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.collection.ElementContainer;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.pourtout.parcours.ParcoursConteneurBase;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;

class TypeVarCheck extends ParcoursConteneurBase
{
	private static final String		messageKey	= decode(toKeyChars(""));

	final VarSet							outer;

	TypeVarCheck(VarSet a_outer,ElementContainer a_container,WDObjet a_wdobjet,WDObjet a_Name,WDObjet a_Type,boolean a_bThrow,boolean a_bNullable)
	{
		super(a_container, a_wdobjet, a_Name, a_Type, a_bThrow, a_bNullable);
		outer = a_outer;
	}

	// Déchiffre une chaîne masquée par un XOR cyclique
	private static String decode(char[] a_chars)
	{
		final int length = a_chars.length;
		for (int i = 0; length > i; i++)
		{
			final char c = a_chars[i];
			int key;
			// The key cycles with period five, so characters 0 and 5 are XORed with the same
			// value.
			switch (i % 5)
			{
				case 0:
					key = 49;
					break;
				case 1:
					key = 83;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 97;
					break;
				default:
					key = 7;
					break;
			}
			a_chars[i] = (char) (key ^ c);
		}
		return new String(a_chars).intern();
	}

	private static char[] toKeyChars(String a_str)
	{
		final char[] chars = a_str.toCharArray();
		// Only a one-character input has its char XORed with 7. Empty or longer input is returned
		// unchanged.
		if (chars.length == 1)
		{
			chars[0] ^= 7;
		}
		return chars;
	}

	@Override
	protected void initialiser()
	{
		// The type check comes after the base setup, so it sees whatever state super.initialiser
		// leaves.
		super.initialiser();
		// On teste le type de la variable passée en paramètre
		if (variableParcours.getTypeVar() != outer.getTypeElement())
		{
			// The message receives the loop variable's type name and the label converted from the
			// set's element type code.
			WDErreurManager.throwMessage(WDMSG.formatPairTwo(messageKey, variableParcours.getNomType(), ConversionUtils.getTypeLabel(outer.getTypeElement())));
		}
	}

}
