/*
 * Builds a table, indexed by EWDPropriete ordinal, that gives each image property a code from 1 to
 * 8, while every other property keeps 0. Each entry has its own try, so a constant absent at run
 * time leaves only its slot at 0.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin;

import fr.pcsoft.wdjava.framework.EWDPropriete;

class ImagePropertyIndex
{
	/**
	 * The array is zero-filled by Java, so 0 marks a property without a code.
	 */
	static final int[]	imageIndexMap	= new int[EWDPropriete.values().length];
	static
	{
		// The NoSuchFieldError is swallowed, so table setup goes on with the next constant.
		try
		{
			imageIndexMap[EWDPropriete.PROP_LARGEUR.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			imageIndexMap[EWDPropriete.PROP_HAUTEUR.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			imageIndexMap[EWDPropriete.PROP_VALIDE.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			imageIndexMap[EWDPropriete.PROP_AVECALPHA.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			imageIndexMap[EWDPropriete.PROP_BITPARPIXEL.ordinal()] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			imageIndexMap[EWDPropriete.PROP_PIXEL.ordinal()] = 6;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			imageIndexMap[EWDPropriete.PROP_COULEURREMPLISSAGE.ordinal()] = 7;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			imageIndexMap[EWDPropriete.PROP_IMAGE.ordinal()] = 8;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
