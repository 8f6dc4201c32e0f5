/*
 * Error subclass that carries the Fenetre it concerns and replaces its standard text. getMessage
 * and the PrintStream form of printStackTrace return fixed strings, and neither prints a stack
 * trace. Those strings are rebuilt once, when the class loads, by XORing each character with a key
 * chosen by its position.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.ihm.Fenetre;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ErreurAffichage
		extends Error
{

	/**
	 * A one-character input gets an extra XOR here, so decoderChaine XORs its single character
	 * twice (0x5d, then 0x35 for index 0).
	 */
	private static char[] convertirEnTableau(String n)
	{
		char[] t = n.toCharArray();
		if (t.length == 1)
		{
			t[0] ^= 0x5d;
		}
		return t;
		
	}

	/**
	 * The key cycles every five characters: indices 0 and 5 share one key, indices 4 and 9 share
	 * another.
	 */
	private static String decoderChaine(char[] t)
	{
		int nLen = t.length;
		for (int i = 0; i < nLen; i++)
		{
			char c = t[i];
			switch (i % 5)
			{
				case (0):
					c ^= 0x35;
					break;

				case (1):
					c ^= 0x3e;
					break;

				case (2):
					c ^= 0x7b;
					break;

				case (3):
					c ^= 0x11;
					break;

				default:
					c ^= 0x5d;
					break;
			}
			t[i] = c;
		}
		return new String(t).intern();
		
	}

	/**
	 * Index 0 feeds printStackTrace(PrintStream) and index 1 feeds getMessage.
	 */
	final private static String[] messages = { decoderChaine(convertirEnTableau("")),decoderChaine(convertirEnTableau("")) };
	private Fenetre				affichage = null;

	public ErreurAffichage(Fenetre p_fenetre)
	{
		super();
		affichage = p_fenetre;
	}

	public final Fenetre getAffichage()
	{
		return affichage;
	}

	@Override
	public String getMessage()
	{
		return messages[1];
	}

	@Override
	public void printStackTrace(PrintStream p_out)
	{
		p_out.println(messages[0]);
	}

	@Override
	public void printStackTrace(PrintWriter p_pw)
	{

	}

	@Override
	public void printStackTrace()
	{

	}
}
