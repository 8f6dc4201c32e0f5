package fr.pcsoft.wdjava.framework;

import java.io.InputStream;

/**
 * Chaine Unicode.
 */
public class WDChaineU extends WDChaine
{

	/**
	 * Nom de l'encodage renvoyé par getCharset().
	 */
	public static final String	CHARSET_UNICODE	= decodeChars(toScrambledChars(""));//$NON-NLS-1$

	public WDChaineU()
	{
		super();
	}

	public WDChaineU(char cValue)
	{
		super(cValue);
	}

	public WDChaineU(double d)
	{
		super(d);
	}

	public WDChaineU(int nValue)
	{
		super(nValue);
	}

	public WDChaineU(long l)
	{
		super(l);
	}

	public WDChaineU(WDObjet p_wdObjet)
	{
		super(p_wdObjet);
	}

	public WDChaineU( InputStream	p_in )
	{
		super(p_in);
	}
	
	public WDChaineU(String p_strChaine)
	{
		super(p_strChaine);
	}

	public WDChaineU(boolean value)
	{
		super(value);
	}

	public WDChaineU(byte[] p_buffer)
	{
		super(p_buffer);
	}

	/**
	 * Décode un tableau de char en appliquant à chaque caractère un XOR avec une clé cyclique de 5 valeurs.
	 * @param p_encoded : tableau de char encodé, modifié sur place.
	 * @return la String décodée, internée.
	 */
	private static String decodeChars(char[] p_encoded)
	{
		final int nSize = p_encoded.length;
		for (int i = 0; nSize>i; i++)
		{
			final char c = p_encoded[i];

			switch (i%5)
			{
				case 0:
					p_encoded[i] = (char) (c ^ 0x18);
				break;

				case 1:
					p_encoded[i] = (char) (c ^ 0x43);
				break;

				case 2:
					p_encoded[i] = (char) (c ^ 0x02);
				break;

				case 3:
					p_encoded[i] = (char) (c ^ 0x49);
				break;

				default:
					p_encoded[i] = (char) (c ^ 0x09);
				break;
			}
		}

		return new String(p_encoded).intern();
	}

	/**
	 * Convertit la String en tableau de char ; si elle compte moins de 2 caractères, le premier est passé par un XOR avec 0x9.
	 * @param p_strToEncode : la String à convertir.
	 * @return le tableau de char à passer à {@link #decodeChars(char[])}.
	 */
	private static char[] toScrambledChars(String p_strToEncode)
	{
		final char[] cChars = p_strToEncode.toCharArray();

		if (1==cChars.length)
			cChars[0] ^= 0x9;

		return cChars;
	}

	/**
	 * Instancie une WDChaine de Type WDChaineU à partir d'un buffer de bytes
	 * @param p_baBuffer le buffer de bytes à partir du quel la WDChaineU doit être créée
	 * @return une nouvelle WDChaineU contenant les bytes fournis
	 */
	@Override
	protected WDChaine creerWDChaineFromBuffer(byte[] p_baBuffer)
	{
		return new WDChaineU(p_baBuffer);
	}

	/**
	 * Instancie une WDChaine de Type WDChaineU à partir d'String donné
	 * @param p_strChaine la String à partir du quel la WDChaineU doit être créée
	 * @return une nouvelle WDChaineU contenant la String fournie
	 */
	@Override
	protected WDChaine creerWDChaineFromString(String p_strChaine)
	{
		return new WDChaineU(p_strChaine);
	}

	@Override
	public String getCharset()
	{
		return CHARSET_UNICODE;
	}

	@Override
	public int getTypeVar()
	{
		return 16;// On retourne le typeVar UNICODE pour les WDChaineU !
	}
	
	
}
