package fr.pcsoft.wdjava.framework;

import java.io.InputStream;

/**
 * Classe pour les chaines de type optionnelles
 */
public class WDChaineOptionnelle extends WDChaine
{

	public int		m_nPositionChaineOptionnelle	= 0;
	public int		m_nTailleChaineOptionnelle		= -1;

	public WDChaineOptionnelle()
	{
		super();
	}
	
	public WDChaineOptionnelle(char c)
	{
		super(c);
	}

	public WDChaineOptionnelle(double d)
	{
		super(d);
	}

	public WDChaineOptionnelle(int i)
	{
		super(i);
	}
	
	public WDChaineOptionnelle(long l)
	{
		super(l);
	}

	public WDChaineOptionnelle(WDObjet p_objet)
	{
		super(p_objet);
	}
	
	public WDChaineOptionnelle( InputStream	p_in )
	{
		super(p_in);
	}

	public WDChaineOptionnelle(String p_strString)
	{
		super(p_strString);
	}

	public WDChaineOptionnelle(String p_strChaine, int nPositionOptionnelle)
	{
		super(p_strChaine);
		m_nPositionChaineOptionnelle = nPositionOptionnelle;
	}

	public WDChaineOptionnelle(String p_strChaine, int nPositionOptionnelle, int nTailleOptionnelle)
	{
		super(p_strChaine);
		m_nPositionChaineOptionnelle = nPositionOptionnelle;
		m_nTailleChaineOptionnelle = nTailleOptionnelle;
	}

	public WDChaineOptionnelle(boolean b)
	{
		super(b);
	}

	public WDChaineOptionnelle(byte[] p_buffer)
	{
		super(p_buffer);
	}

	public String getPartieFixe()
	{
		String strChaine = getString();
		return m_nTailleChaineOptionnelle>=0?strChaine.substring(0, m_nPositionChaineOptionnelle)+strChaine.substring(m_nPositionChaineOptionnelle+m_nTailleChaineOptionnelle,strChaine.length()):strChaine.substring(0, m_nPositionChaineOptionnelle);
	}

	public String getPartieOptionnelle()
	{
		String strChaine = getString();
		return m_nTailleChaineOptionnelle>=0?strChaine.substring(m_nPositionChaineOptionnelle, m_nPositionChaineOptionnelle+m_nTailleChaineOptionnelle):strChaine;
	}

	public final int getPositionChaineOptionnelle()
	{
		return m_nPositionChaineOptionnelle;
	}

	public final int getTailleChaineOptionnelle()
	{
		return m_nTailleChaineOptionnelle == -1 ? getString().length() : m_nTailleChaineOptionnelle;
	}

	@Override
	public boolean isChaineOptionnelle()
	{
		return true;
	}

	@Override
	public WDValueBase opPlus(double d)
	{
		return opPlus(String.valueOf(d));
	}

	@Override
	public WDValueBase opPlus(int i)
	{
		return opPlus(String.valueOf(i));
	}

	@Override
	public WDValueBase opPlus(long l)
	{
		return opPlus(String.valueOf(l));
	}

	@Override
	public WDValueBase opPlus(WDObjet p_wdObjet)
	{
		return opPlus(p_wdObjet.getString());
	}

	@Override
	public WDValueBase opPlus(String p_strValeur)
	{
		String strChaine = getString();
		WDValueBase result;

		if (p_strValeur.equals("")) // On concatène avec une chaine vide, il y aura une perte de la partie optionelle
			result = new WDChaine(getPartieFixe());
		else if (p_strValeur.startsWith(getPartieOptionnelle())) // On concatène une chaine qui contient la partie optionnelle de la concaténation, il y aura une perte de
																 // la partie optionelle
			result = new WDChaine(getPartieFixe() + p_strValeur);
		else
		{
			if (m_nPositionChaineOptionnelle == 0) // La chaine est optionnelle depuis le début, on retourne une chaineoptionnelle pour bien préciser que la partie
													// optionnelle est au début de la chaine
				result = new WDChaineOptionnelle(strChaine + p_strValeur, 0, strChaine.length());
			else
				result = new WDChaine(strChaine + p_strValeur); // La partie optionnelle n'est plus entière, on fait perdre l'information d'optionnalité

		}
		return result;
	}

	@Override
	public WDValueBase opPlus(boolean b)
	{
		return opPlus(String.valueOf(b));
	}
}
