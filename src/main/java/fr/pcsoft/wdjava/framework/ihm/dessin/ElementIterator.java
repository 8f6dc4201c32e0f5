/*
 * Gives access to the elements of a VarSet. get passes the current index and a member number,
 * shifted from one-based to zero-based, to outer.getElement. getRefProxy raises an error built
 * from messageKey, and release has nothing to free.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.iteration.BaseIterator;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

class ElementIterator extends BaseIterator
{
	private static final String	messageKey	= decode(toKeyChars(""));

	final VarSet						outer;

	/**
	 * This is the element position that get reads. No method shown here changes it, so it stays 0
	 * after construction.
	 */
	int									index			= 0;

	ElementIterator(VarSet a_outer)
	{
		super();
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
			// The key repeats every five characters, so characters 0, 5 and 10 use the first key.
			switch (i % 5)
			{
				case 0:
					key = 63;
					break;
				case 1:
					key = 103;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 5;
					break;
				default:
					key = 102;
					break;
			}
			a_chars[i] = (char) (key ^ c);
		}
		return new String(a_chars).intern();
	}

	private static char[] toKeyChars(String a_str)
	{
		final char[] chars = a_str.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x66;
		}
		return chars;
	}

	@Override
	public WDObjet get(int a_idx)
	{
		// a_idx is one-based: for example, a_idx 1 reads member 0 of the element at index.
		return outer.getElement(index, a_idx - 1);
	}

	@Override
	public WDObjet getRefProxy()
	{
		WDErreurManager.throwWithParams(new String[] { WDMSG.formatArgsNoArgs(messageKey) });
		return null;
	}

	@Override
	public void release()
	{
	}
}
