package fr.pcsoft.wdjava.framework;

import java.nio.charset.StandardCharsets;

/**
 * Buffer : suite d'octets, gardée comme une chaîne d'un caractère par octet.
 */
public class WDBuffer extends WDChaine
{
	public WDBuffer()
	{
		super();
	}

	public WDBuffer(byte[] octets)
	{
		super(octets);
	}

	public WDBuffer(String valeur)
	{
		super(valeur);
	}

	public WDBuffer(WDObjet valeur)
	{
		super(valeur);
	}

	@Override
	public String getCharset()
	{
		// ISO-8859-1 maps each byte to one char and back, so bytes round-trip unchanged.
		return StandardCharsets.ISO_8859_1.name();
	}

	@Override
	public int getTypeVar()
	{
		return 28;
	}
}
