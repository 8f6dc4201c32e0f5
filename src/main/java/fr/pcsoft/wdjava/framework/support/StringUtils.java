package fr.pcsoft.wdjava.framework.support;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Utilitaires de manipulation de chaînes.
 */
public class StringUtils {

	/** Options de comparaison/recherche (combinables) */
	public static final int MOT_COMPLET = 2;
	/**
	 * These are bit flags and can be combined with '|'.
	 */
	public static final int SANS_CASSE = 4;
	public static final int SANS_ACCENT = 16;

	/** Unité/précision choisie automatiquement */
	public static final int AUTOMATIQUE = 5182;

	private static final String[] UNITES = {"o", "Ko", "Mo", "Go", "To"};

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrEmpty(String s) {
		return isEmpty(s);
	}

	/**
	 * Retire les accents (et autres signes diacritiques) d'une chaîne.
	 */
	public static String normalize(String s) {
		if (s == null) {
			return null;
		}
		// NFD splits "é" into "e" plus a combining mark, and the marks are then removed: "éè"
		// gives "ee".
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
	}

	public static String normalizeKey(String s) {
		return normalize(s);
	}

	public static String normalizeString(String s) {
		return normalize(s);
	}

	public static String normalizeName(String s) {
		return normalize(s);
	}

	/**
	 * Nom de rubrique tel qu'il est indexé : sans accent, en minuscules.
	 */
	public static String convertName(String s) {
		return normalize(s).toLowerCase();
	}

	/**
	 * Remplace toutes les occurrences (littérales) de sAncien par sNouveau.
	 */
	public static String replace(String s, String sAncien, String sNouveau) {
		// An empty sAncien would match between every character, so the string is returned
		// unchanged. A null sNouveau deletes the occurrences.
		if (s == null || isEmpty(sAncien)) {
			return s;
		}
		return s.replace(sAncien, sNouveau == null ? "" : sNouveau);
	}

	public static String replaceAll(String s, String sAncien, String sNouveau) {
		return replace(s, sAncien, sNouveau);
	}

	public static String substitute(String s, String sAncien, String sNouveau) {
		return replace(s, sAncien, sNouveau);
	}

	/**
	 * Remplace un élément de masque (ex. : heures, minutes) par sa valeur.
	 * @param bToutes true pour remplacer toutes les occurrences, false pour la première seulement
	 */
	public static String replaceMask(String sMasque, String sElement, String sValeur, boolean bToutes) {
		if (bToutes) {
			return replace(sMasque, sElement, sValeur);
		}
		// Only the first occurrence is replaced; an empty or absent element leaves the mask
		// unchanged.
		int pos = isEmpty(sElement) ? -1 : sMasque.indexOf(sElement);
		return pos < 0 ? sMasque : sMasque.substring(0, pos) + sValeur + sMasque.substring(pos + sElement.length());
	}

	/**
	 * Découpe une chaîne selon un séparateur littéral (les éléments vides sont conservés).
	 */
	public static String[] split(String s, String sSeparateur) {
		if (isEmpty(sSeparateur)) {
			// An empty separator gives the whole string as a single element.
			return new String[]{s};
		}
		ArrayList<String> elements = new ArrayList<String>();
		int debut = 0;
		int pos;
		// "a,,b," split on "," gives ["a", "", "b", ""], so trailing empty elements are kept,
		// unlike String.split.
		while ((pos = s.indexOf(sSeparateur, debut)) >= 0) {
			elements.add(s.substring(debut, pos));
			debut = pos + sSeparateur.length();
		}
		elements.add(s.substring(debut));
		return elements.toArray(new String[elements.size()]);
	}

	public static String[] decouper(String s, String sSeparateur) {
		return split(s, sSeparateur);
	}

	public static String[] splitLines(String s) {
		// String.split drops trailing empty lines: "a\n\n" gives ["a"]. "\r\n" is tried first so a
		// CRLF counts as one break.
		return s.split("\r\n|\r|\n");
	}

	/**
	 * Découpe une liste d'éléments séparés par des tabulations.
	 */
	public static String[] splitItems(String s) {
		return split(s, "\t");
	}

	public static String join(String[] t, String sSeparateur) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < t.length; i++) {
			if (i > 0) {
				sb.append(sSeparateur);
			}
			sb.append(t[i]);
		}
		return sb.toString();
	}

	public static String join(String[] t) {
		return join(t, "\n");
	}

	/**
	 * Construit une chaîne en remplaçant les marqueurs %1, %2... par les paramètres.
	 */
	public static String format(String sFormat, String[] tParametres) {
		if (tParametres == null) {
			return sFormat;
		}
		String res = sFormat;
		// en partant de la fin pour ne pas confondre %1 et %10
		for (int i = tParametres.length; i > 0; i--) {
			// A null parameter removes its marker. With 10 parameters, %10 is replaced before %1.
			res = replace(res, "%" + i, tParametres[i - 1]);
		}
		return res;
	}

	public static String replaceParams(String sFormat, String[] tParametres) {
		return format(sFormat, tParametres);
	}

	/**
	 * Complète la chaîne à droite avec le motif jusqu'à la taille voulue, ou la tronque.
	 */
	public static String complete(String s, int nTaille, String sMotif) {
		if (s.length() >= nTaille) {
			// A negative size gives "".
			return s.substring(0, Math.max(0, nTaille));
		}
		if (isEmpty(sMotif)) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < nTaille) {
			sb.append(sMotif);
		}
		// Cuts off the last partial motif: "ab", size 5, motif "xy" gives "abxyx".
		sb.setLength(nTaille);
		return sb.toString();
	}

	public static String completer(String s, int nTaille, String sMotif) {
		return complete(s, nTaille, sMotif);
	}

	/**
	 * Tronque la chaîne à nNbCaracteresMax caractères.
	 */
	public static String formate(String s, int nNbCaracteresMax) {
		return s.length() > nNbCaracteresMax ? s.substring(0, nNbCaracteresMax) : s;
	}

	public static String insertAt(String s, int nPosition, String sInsertion) {
		return s.substring(0, nPosition) + sInsertion + s.substring(nPosition);
	}

	/**
	 * Première lettre en majuscule, le reste en minuscules.
	 */
	public static String formaterCasse(String s) {
		if (isEmpty(s)) {
			return s;
		}
		// "hELLO" gives "Hello".
		return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
	}

	/**
	 * Compare deux chaînes selon les options (SANS_CASSE, SANS_ACCENT).
	 * @return négatif, 0 ou positif
	 */
	public static int compare(String s1, String s2, int nOptions) {
		if ((nOptions & SANS_ACCENT) != 0) {
			s1 = normalize(s1);
			s2 = normalize(s2);
		}
		return (nOptions & SANS_CASSE) != 0 ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
	}

	/**
	 * Libellé de bouton : les '&' (raccourcis) sont retirés, "&&" donne '&'.
	 */
	public static void formatLabel(String sLibelle, StringBuffer sb) {
		for (int i = 0, n = sLibelle.length(); i < n; i++) {
			char c = sLibelle.charAt(i);
			if (c == '&') {
				// "&Fichier" gives "Fichier" and "A&&B" gives "A&B". A lone '&', including a
				// trailing one, is dropped.
				if (i + 1 < n && sLibelle.charAt(i + 1) == '&') {
					sb.append('&');
					i++;
				}
			} else {
				sb.append(c);
			}
		}
	}

	/**
	 * Ajoute le texte à sb pour un affichage sur une ligne : les caractères de contrôle deviennent des espaces.
	 */
	public static void appendEscaped(String s, StringBuffer sb) {
		for (int i = 0, n = s.length(); i < n; i++) {
			char c = s.charAt(i);
			sb.append(Character.isISOControl(c) ? ' ' : c);
		}
	}

	/**
	 * Uniformise les fins de ligne ("\r\n" et "\r" deviennent "\n").
	 */
	public static String formatText(String s) {
		// "\r\n" is handled first so it becomes one "\n", not two.
		return s.replace("\r\n", "\n").replace('\r', '\n');
	}

	/**
	 * Échappe les caractères spéciaux des expressions régulières.
	 * @param bJokers true pour traduire les jokers '*' et '?' de masque de fichier
	 */
	public static String escapeRegex(String s, boolean bJokers) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0, n = s.length(); i < n; i++) {
			char c = s.charAt(i);
			if (bJokers && c == '*') {
				// '*' matches any sequence, including an empty one; '?' matches exactly one
				// character.
				sb.append(".*");
			} else if (bJokers && c == '?') {
				sb.append('.');
			} else {
				if ("\\^$.|?*+()[]{}".indexOf(c) >= 0) {
					sb.append('\\');
				}
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Formate un nombre avec nNbDecimales décimales, ou sans zéro inutile en mode AUTOMATIQUE.
	 */
	public static String formatNumber(double dValeur, int nNbDecimales) {
		if (nNbDecimales != AUTOMATIQUE) {
			// new BigDecimal(double) uses the exact binary value, so 2.675 (stored slightly below)
			// gives "2.67" with 2 decimals.
			return new java.math.BigDecimal(dValeur).setScale(nNbDecimales, java.math.RoundingMode.HALF_UP).toPlainString();
		}
		// valueOf goes through Double.toString; stripTrailingZeros turns "1.50" into "1.5", and
		// toPlainString writes "100" rather than "1E+2".
		String s = java.math.BigDecimal.valueOf(dValeur).stripTrailingZeros().toPlainString();
		// Covers zero, which some runtimes leave as "0.0" after stripping.
		return s.equals("0.0") ? "0" : s;
	}

	/**
	 * Taille en octets vers chaîne ("1.5 Ko"...), l'unité étant choisie automatiquement.
	 */
	public static String tailleVersChaine(long lTaille, int nUnite) {
		double d = lTaille;
		int i = 0;
		// In automatic mode, divides by 1024 up to "To". For any other unit, the size stays in
		// bytes ("o").
		while (nUnite == AUTOMATIQUE && Math.abs(d) >= 1024 && i < UNITES.length - 1) {
			d /= 1024;
			i++;
		}
		// Rounded to 2 decimals: 1234567 bytes gives 1.177 Mo, shown as "1.18 Mo".
		return formatNumber(Math.round(d * 100) / 100.0, AUTOMATIQUE) + " " + UNITES[i];
	}

	/**
	 * Clé de contrôle (algorithme de Luhn) d'une suite de chiffres.
	 */
	public static String checkDigit(String sChiffres) {
		int somme = 0;
		// The rightmost digit is doubled because the result is the digit to append. "7992739871"
		// sums to 67 and gives "3".
		boolean bDouble = true;
		for (int i = sChiffres.length() - 1; i >= 0; i--) {
			int n = sChiffres.charAt(i) - '0';
			if (bDouble) {
				n *= 2;
				if (n > 9) {
					n -= 9;
				}
			}
			somme += n;
			bDouble = !bDouble;
		}
		// The outer modulo makes a sum ending in 0 give "0" rather than "10".
		return String.valueOf((10 - somme % 10) % 10);
	}

	public static String computeCheckDigit(String sChiffres) {
		return checkDigit(sChiffres);
	}

	/**
	 * Caractère correspondant à un octet de la page de code ANSI (Windows-1252).
	 */
	public static char decodeChar(int nOctet) {
		// Only the low 8 bits are kept: 0x180 and 0x80 give the same character.
		return new String(new byte[]{(byte) nOctet}, Charset.forName("windows-1252")).charAt(0);
	}

	/**
	 * Encode des octets en base 64.
	 */
	public static byte[] encode(byte[] donnees) {
		try {
			return Base64Encoder.encode(donnees);
		} catch (IOException e) {
			// An encoding failure gives an empty array, which cannot be told apart from empty
			// input.
			return new byte[0];
		}
	}

	public static byte[] encodeBase64(byte[] donnees) {
		return encode(donnees);
	}

	/**
	 * Décode des octets base 64.
	 */
	public static byte[] decode(byte[] donnees) {
		// The MIME decoder ignores line breaks and any character outside the base 64 alphabet.
		return Base64.getMimeDecoder().decode(donnees);
	}
}
