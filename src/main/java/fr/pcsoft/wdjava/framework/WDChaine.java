/*
 * Text value held in valeur and read in every other form by parsing or returning that text.
 * Numeric getters parse it through ConversionUtils. Date and time getters hand it back unchanged.
 * Its bytes come from getCharset, where null means the ANSI conversion. Subclasses such as
 * WDBuffer and WDChaineA override getCharset and the type code. WDChaineA also overrides
 * creerWDChaineFromString, so its concatenation keeps the subclass type.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * Chaîne WL, ANSI ou Unicode selon le mode du projet.
 */
public class WDChaine extends WDValueBase
{
	/**
	 * Starts empty, so a string built without a value is null and reads as "".
	 */
	private String valeur = "";

	public WDChaine()
	{
	}

	public WDChaine(String valeur)
	{
		setValeur(valeur);
	}

	public WDChaine(char valeur)
	{
		setValeur(String.valueOf(valeur));
	}

	public WDChaine(int valeur)
	{
		setValeur(valeur);
	}

	public WDChaine(long valeur)
	{
		setValeur(valeur);
	}

	public WDChaine(double valeur)
	{
		setValeur(valeur);
	}

	public WDChaine(boolean valeur)
	{
		setValeur(valeur);
	}

	public WDChaine(WDObjet valeur)
	{
		setValeur(valeur);
	}

	/** Chaîne décodée depuis des octets avec l'encodage de la chaîne. */
	public WDChaine(byte[] octets)
	{
		// getCharset is a virtual call here, so a subclass such as WDBuffer decodes with its own
		// charset; null falls back to the ANSI decoding.
		valeur = getCharset() != null ? ConversionUtils.decodeBytesWithCharset(octets, getCharset()) : ConversionUtils.decodeBytesAnsi(octets);
	}

	/** Chaîne lue jusqu'à la fin du flux. */
	public WDChaine(InputStream flux)
	{
		this(lireFlux(flux));
	}

	private static byte[] lireFlux(InputStream flux)
	{
		try
		{
			return flux.readAllBytes();
		}
		catch (IOException e)
		{
			// A read failure is raised as a WL error carrying the exception's message.
			WDErreurManager.throwMessage(e.getMessage());
			return null;
		}
	}

	/**
	 * Type des chaînes du projet : Unicode (16) ou ANSI (19).
	 */
	public static int getTypeChaineAnsiOuUnicode()
	{
		// 19 in ANSI mode, otherwise 16; WDChaineA reports 19 in either mode.
		return WDProjet.getInstance().isModeAnsi() ? 19 : 16;
	}

	/**
	 * Encodage des octets de la chaîne ; null : celui du mode du projet.
	 */
	public String getCharset()
	{
		return null;
	}

	protected WDChaine creerWDChaineFromBuffer(byte[] octets)
	{
		// Builds a plain WDChaine, so the bytes are decoded with the null charset, not the
		// caller's subclass charset.
		return new WDChaine(octets);
	}

	@Override
	public int getTypeVar()
	{
		return getTypeChaineAnsiOuUnicode();
	}

	@Override
	public boolean isChaine()
	{
		return true;
	}

	@Override
	public String getString()
	{
		return valeur;
	}

	@Override
	public int getInt()
	{
		return ConversionUtils.parseInt(valeur);
	}

	@Override
	public long getLong()
	{
		return ConversionUtils.parseLong(valeur);
	}

	@Override
	public double getDouble()
	{
		return atof();
	}

	/** Valeur numérique en tête de la chaîne. */
	public double atof()
	{
		return ConversionUtils.decimalTextToDecimal(valeur);
	}

	@Override
	public boolean getBoolean()
	{
		// True when the integer reading is nonzero: "1" is true, "0" is false.
		return getInt() != 0;
	}

	@Override
	public BigDecimal getMonetaire()
	{
		// Only this reading trims surrounding spaces first; the int, long and double readings
		// parse the raw text.
		return ConversionUtils.parseBigDecimal(valeur.trim());
	}

	@Override
	public long getDuree()
	{
		return getLong();
	}

	@Override
	public String getDate()
	{
		// Returned as is, so the text must already follow the expected format, such as AAAAMMJJ
		// for a date.
		return valeur;
	}

	@Override
	public String getHeure()
	{
		return valeur;
	}

	@Override
	public String getDateHeure()
	{
		return valeur;
	}

	@Override
	public byte[] getDonneeBinaire()
	{
		return getCharset() != null ? ConversionUtils.toBytesWithCharset(valeur, getCharset()) : ConversionUtils.toAnsiBytes(valeur);
	}

	/** Taille de la chaîne en octets. */
	public int sizeOf()
	{
		// Byte count after encoding, which exceeds the character count when the charset needs
		// several bytes per character.
		return getDonneeBinaire().length;
	}

	@Override
	public boolean isNull()
	{
		return valeur.length() == 0;
	}

	@Override
	protected double compare(WDObjet operande)
	{
		// String.compareTo, so the order is case-sensitive by UTF-16 code unit, and only the sign
		// of the result matters.
		return getString().compareTo(operande.getValeur().getString());
	}

	@Override
	public WDValueBase opPlus(WDObjet operande)
	{
		// Built through creerWDChaineFromString, so a subclass override keeps its own type in the
		// result.
		return creerWDChaineFromString(getString() + operande.getValeur().getString());
	}

	@Override
	public WDValueBase opPlus(String operande)
	{
		return creerWDChaineFromString(getString() + operande);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setValeur(valeur.getString());
	}

	@Override
	public void setValeur(String valeur)
	{
		this.valeur = valeur;
	}

	@Override
	public void setValeur(int valeur)
	{
		setValeur(String.valueOf(valeur));
	}

	@Override
	public void setValeur(long valeur)
	{
		setValeur(String.valueOf(valeur));
	}

	@Override
	public void setValeur(double valeur)
	{
		// A double takes WDReel's text form.
		setValeur(new WDReel(valeur).getString());
	}

	@Override
	public void setValeur(boolean valeur)
	{
		// A boolean becomes "1" or "0".
		setValeur(new WDBooleen(valeur).getString());
	}

	@Override
	public void razVariable()
	{
		valeur = "";
	}
}
