/*
 * Builds a table, indexed by EWDPropriete ordinal, that gives each colour property a code from 1
 * to 8. Every other property keeps 0. Each entry has its own try, so if a constant is absent at
 * run time, only its slot stays 0 and the later entries are still filled.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin;

import fr.pcsoft.wdjava.framework.EWDPropriete;

class ColorPropertyIndex
{
	/**
	 * Its size is values().length, so every ordinal is a valid index, and Java zero-fills the
	 * array.
	 */
	static final int[]	colorIndexMap	= new int[EWDPropriete.values().length];
	static
	{
		// A missing enum constant raises NoSuchFieldError, which is caught and ignored here.
		try
		{
			colorIndexMap[EWDPropriete.PROP_COULEUR.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			colorIndexMap[EWDPropriete.PROP_ROUGE.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			colorIndexMap[EWDPropriete.PROP_VERT.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			colorIndexMap[EWDPropriete.PROP_BLEU.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			colorIndexMap[EWDPropriete.PROP_OPACITE.ordinal()] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			colorIndexMap[EWDPropriete.PROP_TEINTE.ordinal()] = 6;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			colorIndexMap[EWDPropriete.PROP_SATURATION.ordinal()] = 7;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			colorIndexMap[EWDPropriete.PROP_LUMINOSITE.ordinal()] = 8;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
