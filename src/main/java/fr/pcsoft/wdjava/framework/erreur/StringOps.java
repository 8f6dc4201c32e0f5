package fr.pcsoft.wdjava.framework.erreur;

import fr.pcsoft.wdjava.framework.FrameworkConstants;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.PatternSyntaxException;

/**
 * Traitements des fonctions chaîne du WL ; les paramètres invalides lèvent une ErreurFramework.
 * Les options combinent StringUtils.SANS_CASSE, StringUtils.SANS_ACCENT et StringUtils.MOT_COMPLET.
 */
public class StringOps
{
	/** Code de la page de code ANSI par défaut */
	private static final int PAGE_CODE_DEFAUT = 255;

	private static final Charset ANSI = Charset.forName("windows-1252");

	private static Charset getPageCode(int nPageCode)
	{
		// 255 maps to windows-1252. Any other value is looked up as "windows-" followed by the
		// number, and Charset.forName throws for an unknown code page.
		return nPageCode == PAGE_CODE_DEFAUT ? ANSI : Charset.forName("windows-" + nPageCode);
	}

	/** Octets d'une chaîne d'octets (un caractère par octet) ou d'un buffer. */
	private static byte[] getOctets(WDObjet o)
	{
		// ISO-8859-1 maps characters 0 to 255 one-to-one onto bytes. Higher characters are
		// replaced.
		return o.isMemoBinaire() ? o.getDonneeBinaire() : o.getString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** Chaîne d'octets : un caractère par octet. */
	private static WDChaine versChaineOctets(byte[] octets)
	{
		return new WDChaine(new String(octets, StandardCharsets.ISO_8859_1));
	}

	/** Remplace les caractères absents de la page de code ANSI par le caractère par défaut. */
	private static String versAnsi(String s, int nCaractereDefaut)
	{
		CharsetEncoder encodeur = ANSI.newEncoder();
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Surrogate halves cannot be encoded alone, so a character outside the BMP becomes two
			// default characters.
			sb.append(encodeur.canEncode(c) ? c : (char) nCaractereDefaut);
		}
		return sb.toString();
	}

	public static WDChaine utf8VersUnicode(WDObjet chaineUTF8)
	{
		return new WDChaine(new String(getOctets(chaineUTF8), StandardCharsets.UTF_8));
	}

	public static WDChaine utf8VersAnsi(WDObjet chaineUTF8, int nCaractereDefaut)
	{
		return new WDChaine(versAnsi(new String(getOctets(chaineUTF8), StandardCharsets.UTF_8), nCaractereDefaut));
	}

	public static WDChaine unicodeVersAnsi(WDObjet chaine, int nCaractereDefaut)
	{
		return new WDChaine(versAnsi(chaine.getString(), nCaractereDefaut));
	}

	public static WDChaine ansiVersUnicode(WDObjet chaineAnsi, int nPageCode)
	{
		return new WDChaine(new String(getOctets(chaineAnsi), getPageCode(nPageCode)));
	}

	public static WDChaine versUTF8(WDObjet chaine, int nPageCode)
	{
		String s = chaine.isMemoBinaire() ? new String(chaine.getDonneeBinaire(), getPageCode(nPageCode)) : chaine.getString();
		return versChaineOctets(s.getBytes(StandardCharsets.UTF_8));
	}

	public static int codeCaractere(WDObjet chaine)
	{
		String s = chaine.getString();
		return s.length() > 0 ? s.charAt(0) : 0;
	}

	public static WDChaine caractere(int nCode) throws ErreurFramework
	{
		if (nCode < 0 || nCode > 255)
		{
			throw new ErreurFramework("Code de caractère ANSI invalide : " + nCode);
		}
		// Only codes 128 to 255 go through decodeChar.
		return new WDChaine(nCode < 128 ? (char) nCode : StringUtils.decodeChar(nCode));
	}

	public static String caractereUnicode(int nCode)
	{
		// Throws IllegalArgumentException outside 0 to 0x10FFFF. Codes above 0xFFFF give two
		// chars.
		return new String(Character.toChars(nCode));
	}

	/** Chaîne préparée pour une comparaison selon les options. */
	private static String preparer(String s, int nOptions)
	{
		if ((nOptions & StringUtils.SANS_ACCENT) != 0)
		{
			s = StringUtils.normalize(s);
		}
		// Lowercasing uses the default locale.
		return (nOptions & StringUtils.SANS_CASSE) != 0 ? s.toLowerCase() : s;
	}

	private static boolean isLettreMot(String s, int i)
	{
		// An index outside the string counts as a word boundary, so matches at either end can be
		// whole words.
		return i >= 0 && i < s.length() && Character.isLetterOrDigit(s.charAt(i));
	}

	/**
	 * Position (base 0) de la sous-chaîne à partir de nDebut, -1 si absente.
	 */
	private static int chercher(String s, String sSousChaine, int nDebut, boolean bMotComplet)
	{
		if (sSousChaine.length() == 0)
		{
			// An empty substring is never found. This ends the callers' loops: counting gives 0
			// and replacing returns the input unchanged.
			return -1;
		}
		int pos = s.indexOf(sSousChaine, nDebut);
		while (bMotComplet && pos >= 0 && (isLettreMot(s, pos - 1) || isLettreMot(s, pos + sSousChaine.length())))
		{
			// Retrying from pos + 1 lets an overlapping later candidate be tested.
			pos = s.indexOf(sSousChaine, pos + 1);
		}
		return pos;
	}

	/**
	 * @return la longueur du début trouvé, 0 si la chaîne ne commence pas par le critère
	 */
	public static int commencePar(WDObjet chaine, WDObjet critere, int nOptions)
	{
		String c = preparer(critere.getString(), nOptions);
		// Returns the length of the prepared criterion. An empty criterion gives 0.
		return c.length() > 0 && preparer(chaine.getString(), nOptions).startsWith(c) ? c.length() : 0;
	}

	/**
	 * @return la longueur de la fin trouvée, 0 si la chaîne ne finit pas par le critère
	 */
	public static int finitPar(WDObjet chaine, WDObjet critere, int nOptions)
	{
		String c = preparer(critere.getString(), nOptions);
		return c.length() > 0 && preparer(chaine.getString(), nOptions).endsWith(c) ? c.length() : 0;
	}

	/** Caractères dans l'ordre inverse. */
	public static WDObjet chaineInverse(WDObjet chaine)
	{
		return new WDChaine(new StringBuilder(chaine.getString()).reverse().toString());
	}

	/** Inversion des bits de chaque caractère (l'opération est son propre inverse). */
	public static WDChaine inverse(WDObjet chaine)
	{
		char[] t = chaine.getString().toCharArray();
		for (int i = 0; i < t.length; i++)
		{
			// Only the low 8 bits are flipped, so 'A' (0x41) gives 0xBE. Characters above 255 keep
			// their high byte.
			t[i] ^= 0xFF;
		}
		return new WDChaine(new String(t));
	}

	public static int compteOccurrences(WDObjet chaine, WDObjet sousChaine, boolean bSansCasse, boolean bMotComplet)
	{
		int nOptions = bSansCasse ? StringUtils.SANS_CASSE : 0;
		String s = preparer(chaine.getString(), nOptions);
		String ss = preparer(sousChaine.getString(), nOptions);
		int n = 0;
		// Matches do not overlap, because the next search starts after the match. "aaaa" with "aa"
		// gives 2.
		for (int pos = chercher(s, ss, 0, bMotComplet); pos >= 0; pos = chercher(s, ss, pos + ss.length(), bMotComplet))
		{
			n++;
		}
		return n;
	}

	/** Complète (ou tronque) des octets jusqu'à la taille voulue en répétant le motif. */
	public static byte[] completeBinaire(byte[] donnees, int nTaille, byte[] motif)
	{
		// A negative size gives an empty array. Longer data is truncated, and an empty pattern
		// leaves the tail as zeros. For example, {1,2} to size 5 with pattern {9,8} gives
		// {1,2,9,8,9}.
		byte[] res = new byte[Math.max(0, nTaille)];
		int n = Math.min(donnees.length, res.length);
		System.arraycopy(donnees, 0, res, 0, n);
		for (int i = n; i < res.length && motif.length > 0; i++)
		{
			res[i] = motif[(i - n) % motif.length];
		}
		return res;
	}

	public static String premierCaractere(String s)
	{
		return s.length() > 0 ? s.substring(0, 1) : "";
	}

	public static String dernierCaractere(String s)
	{
		return s.length() > 0 ? s.substring(s.length() - 1) : "";
	}

	private static void verifierLongueur(int nLongueur) throws ErreurFramework
	{
		if (nLongueur < 0)
		{
			throw new ErreurFramework("Nombre de caractères négatif : " + nLongueur);
		}
	}

	public static WDChaine gauche(WDObjet chaine, int nLongueur) throws ErreurFramework
	{
		verifierLongueur(nLongueur);
		String s = chaine.getString();
		return new WDChaine(s.substring(0, Math.min(nLongueur, s.length())));
	}

	public static WDChaine droite(WDObjet chaine, int nLongueur) throws ErreurFramework
	{
		verifierLongueur(nLongueur);
		String s = chaine.getString();
		return new WDChaine(s.substring(s.length() - Math.min(nLongueur, s.length())));
	}

	/**
	 * @param nDebut position (base 1) du premier caractère
	 * @param nLongueur nombre de caractères au plus
	 */
	public static WDChaine milieu(WDObjet chaine, int nDebut, int nLongueur) throws ErreurFramework
	{
		if (nDebut < 1)
		{
			throw new ErreurFramework("Position de début invalide : " + nDebut);
		}
		verifierLongueur(nLongueur);
		String s = chaine.getString();
		// A start past the end gives "". For example, "abcdef" from 3 for 2 gives "cd".
		int debut = Math.min(nDebut - 1, s.length());
		return new WDChaine(s.substring(debut, debut + Math.min(nLongueur, s.length() - debut)));
	}

	/**
	 * @param nRang rang (base 1) de la chaîne à extraire
	 * @return la chaîne extraite, ou la fin de chaîne (EOT) si le rang dépasse le nombre de chaînes
	 */
	public static WDChaine extraitChaine(WDObjet chaine, int nRang, WDObjet separateur, int nOptions) throws ErreurFramework
	{
		if (nRang < 1)
		{
			throw new ErreurFramework("Rang invalide : " + nRang);
		}
		String s = chaine.getString();
		String sCherche = preparer(s, nOptions);
		String sep = preparer(separateur.getString(), nOptions);
		int debut = 0;
		for (int i = 1; i < nRang; i++)
		{
			// Positions found in the prepared string are used to cut the original string.
			int pos = chercher(sCherche, sep, debut, false);
			if (pos < 0)
			{
				// An empty separator is never found, so rank 1 returns the whole string and higher
				// ranks return EOT. For example, "a;b;c" gives "b" at rank 2 and EOT at rank 4.
				return new WDChaine(FrameworkConstants.controlCharString);
			}
			debut = pos + sep.length();
		}
		int fin = chercher(sCherche, sep, debut, false);
		return new WDChaine(s.substring(debut, fin < 0 ? s.length() : fin));
	}

	public static String majuscule(String s)
	{
		return s.toUpperCase();
	}

	public static String minuscule(String s)
	{
		return s.toLowerCase();
	}

	/**
	 * @param nDebut position (base 1) où commence la recherche
	 * @return la position (base 1) de la sous-chaîne, 0 si elle est absente
	 */
	public static int position(WDObjet chaine, WDObjet sousChaine, int nDebut, int nOptions)
	{
		String s = preparer(chaine.getString(), nOptions);
		// Adding 1 turns -1 into 0 for "absent". A start of 1 or less searches from the beginning.
		// For example, "abcabc", "c", 4 gives 6.
		return chercher(s, preparer(sousChaine.getString(), nOptions), Math.max(0, nDebut - 1), (nOptions & StringUtils.MOT_COMPLET) != 0) + 1;
	}

	/**
	 * @return la position (base 0) de la nième occurrence, -1 si elle est absente
	 */
	public static int positionOccurrence(WDObjet chaine, WDObjet sousChaine, int nOccurrence, int nOptions) throws ErreurFramework
	{
		if (nOccurrence < 1)
		{
			throw new ErreurFramework("Numéro d'occurrence invalide : " + nOccurrence);
		}
		String s = preparer(chaine.getString(), nOptions);
		String ss = preparer(sousChaine.getString(), nOptions);
		boolean bMotComplet = (nOptions & StringUtils.MOT_COMPLET) != 0;
		int pos = chercher(s, ss, 0, bMotComplet);
		for (int i = 1; i < nOccurrence && pos >= 0; i++)
		{
			pos = chercher(s, ss, pos + ss.length(), bMotComplet);
		}
		// Unlike position(), this result is base 0.
		return pos;
	}

	public static WDChaine remplace(WDObjet chaine, WDObjet ancienne, WDObjet nouvelle, int nOptions)
	{
		String s = chaine.getString();
		String sCherche = preparer(s, nOptions);
		String sAncienne = preparer(ancienne.getString(), nOptions);
		boolean bMotComplet = (nOptions & StringUtils.MOT_COMPLET) != 0;
		StringBuilder sb = new StringBuilder();
		int debut = 0;
		for (int pos = chercher(sCherche, sAncienne, 0, bMotComplet); pos >= 0; pos = chercher(sCherche, sAncienne, debut, bMotComplet))
		{
			// Positions found in the prepared text are applied to the original. The inserted text
			// is never searched again.
			sb.append(s, debut, pos).append(nouvelle.getString());
			debut = pos + sAncienne.length();
		}
		return new WDChaine(sb.append(s.substring(debut)).toString());
	}

	public static String repete(String s, int nRepetitions)
	{
		StringBuilder sb = new StringBuilder();
		// A count of zero or less gives "".
		for (int i = 0; i < nRepetitions; i++)
		{
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * Retire les caractères de la liste au début et/ou à la fin de la chaîne.
	 */
	public static String sansCaractere(String s, String sListe, boolean bFin, boolean bDebut)
	{
		int debut = 0;
		int fin = s.length();
		// bFin comes before bDebut in the parameters. The bounds never cross, so a string made
		// only of listed characters gives "".
		while (bDebut && debut < fin && sListe.indexOf(s.charAt(debut)) >= 0)
		{
			debut++;
		}
		while (bFin && fin > debut && sListe.indexOf(s.charAt(fin - 1)) >= 0)
		{
			fin--;
		}
		return s.substring(debut, fin);
	}

	/**
	 * Retire les espaces (et tabulations, retours chariot) au début et à la fin.
	 */
	public static String sansEspace(String s)
	{
		// Only these four characters are removed, unlike String.trim().
		return sansCaractere(s, " \t\r\n", true, true);
	}

	/** Nombre de caractères (d'octets pour un buffer). */
	public static int taille(WDObjet chaine)
	{
		// For a buffer, this is a byte count.
		return chaine.isMemoBinaire() ? chaine.getDonneeBinaire().length : chaine.getString().length();
	}

	/** Longueur du début commun aux deux chaînes. */
	public static int tailleCommune(WDObjet chaine1, WDObjet chaine2, int nOptions)
	{
		String s1 = preparer(chaine1.getString(), nOptions);
		String s2 = preparer(chaine2.getString(), nOptions);
		int n = 0;
		while (n < s1.length() && n < s2.length() && s1.charAt(n) == s2.charAt(n))
		{
			n++;
		}
		return n;
	}

	/**
	 * Nombre tronqué (sans arrondi) à nNbDecimales décimales, sous forme de chaîne.
	 */
	public static WDObjet tronque(WDObjet valeur, int nNbDecimales, boolean bTronqueZerosFinaux)
	{
		// DOWN truncates toward zero, so -1.239 to 2 places gives "-1.23". Non-numeric text throws
		// NumberFormatException.
		BigDecimal d = new BigDecimal(valeur.getString().trim()).setScale(nNbDecimales, RoundingMode.DOWN);
		if (bTronqueZerosFinaux)
		{
			// toPlainString avoids exponent notation after stripping. 1.50 gives "1.5", and 100
			// stays "100".
			d = d.stripTrailingZeros();
		}
		return new WDChaine(d.toPlainString());
	}

	public static boolean verifieExpressionReguliere(String s, String sExpression) throws ErreurFramework
	{
		try
		{
			// The whole string must match. "abc" does not match "b".
			return s.matches(sExpression);
		}
		catch (PatternSyntaxException e)
		{
			throw new ErreurFramework(e.getMessage());
		}
	}
}
