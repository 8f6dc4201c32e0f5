/*
 * ANSI string whose bytes use the system default charset and whose WL type is 19, whatever the
 * project's mode.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.support.LocaleCharsetMapper;

/**
 * Chaîne ANSI : ses octets sont dans l'encodage par défaut du système.
 */
public class WDChaineA extends WDChaine
{
	public WDChaineA()
	{
		super();
	}

	public WDChaineA(String valeur)
	{
		super(valeur);
	}

	public WDChaineA(WDObjet valeur)
	{
		super(valeur);
	}

	@Override
	protected WDChaine creerWDChaineFromString(String chaine)
	{
		// Keeps the results of concatenation as ANSI strings.
		return new WDChaineA(chaine);
	}

	@Override
	public String getCharset()
	{
		return LocaleCharsetMapper.getDefaultCharsetName();
	}

	@Override
	public int getTypeVar()
	{
		return 19;
	}
}
