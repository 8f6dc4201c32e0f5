/*
 * Converts between the framework's integer language codes and variants, several related integer
 * code spaces, Java `Locale` objects and charset names. Each conversion is a static switch or an
 * ordered chain of equality tests. The string constants come from `languageNameTable`, which is
 * decoded once when the class loads. The only mutable state is `defaultCharsetName`: it starts as
 * the JVM default charset, can be replaced through `setDefaultCharsetName` after a support check,
 * and is read by `getDefaultCharsetName` and by `getCharsetNameFromCodePage` for code 255. Several
 * methods act as pairs: `getCodePageFromName` and `getCharsetNameFromCodePage` invert each other,
 * and `mapLanguageToIndex` turns every value `getCodePageFromLanguage` returns back into its
 * language code.
 */
package fr.pcsoft.wdjava.framework.support;

import fr.pcsoft.wdjava.framework.FrameworkConstants;
import fr.pcsoft.wdjava.framework.erreur.ErreurFramework;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Every member is static, so the class carries no per-instance state, and its table and stored
 * charset name are shared by every caller in the JVM.
 */
public class LocaleCharsetMapper implements FrameworkConstants {

	/**
	 * Turns one encoded entry back into text by XOR-ing each character, in place, with a key
	 * chosen from a repeating cycle of five by its position modulo 5. Positions 0, 5, 10 and so on
	 * share one key, and positions 4, 9, 14 and so on fall to the default case. Overwriting the
	 * array does no harm because `toCharArray` hands over a fresh copy. The result is interned, so
	 * equal decoded entries become one `String` instance.
	 */
	private static String decodeStringTable(char[] pArray) {
		int i, iLen;
		iLen = pArray.length;
		for (i = 0; iLen > i; i++) {
			char c = pArray[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 56;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 76;
				break;
			case 3:
				key = 93;
				break;
			default:
				key = 95;
				break;
			}
			pArray[i] = (char) (key ^ c);
		}
		return new String(pArray).intern();
	}

	/**
	 * Prepares an entry for `decodeStringTable`. For a one-character input, the decoded character
	 * ends up XOR-ed with both 0x5f and the position-0 key. Longer inputs pass through unchanged,
	 * so only the position cycle applies to them.
	 */
	private static char[] toCharArray(String pString) {
		char[] result = pString.toCharArray();
		// REM : une chaîne d'un seul caractère est masquée une seconde fois
		if (result.length == 1) {
			result[0] ^= 0x5f;
		}
		return result;
	}

	// REM : table de chaînes chiffrées, décodée au chargement de la classe
	private static final String[] languageNameTable = {decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")), decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray("")),
			decodeStringTable(toCharArray(""))};

	/**
	 * Name returned by `getDefaultCharsetName` and by `getCharsetNameFromCodePage` for code 255.
	 * It is captured from the JVM default during class initialisation, after the table above,
	 * because static initialisers run in textual order. It changes only through
	 * `setDefaultCharsetName`.
	 */
	private static String defaultCharsetName = Charset.defaultCharset()
			.name();

	/**
	 * Translates one integer code space into another through a fixed switch. Inputs 2–9 are
	 * permuted among small values (3 gives 1, 6 gives 9). Inputs 10–18 map to themselves. Inputs
	 * 19–30 map to 201–212, so 25 gives 207. Inputs 31–61 map to the input minus 12, so 40 gives
	 * 28, and 65 gives 50. Every other input, including 0, 1, 62–64 and negatives, returns 5.
	 */
	public static int mapLanguageCode(int pCodeLangage) {
		int iRet;
		switch (pCodeLangage) {
		case 2:
			iRet = 3;
			break;
		case 3:
			iRet = 1;
			break;
		case 4:
			iRet = 2;
			break;
		case 5:
			iRet = 4;
			break;
		case 6:
			iRet = 9;
			break;
		case 7:
			iRet = 6;
			break;
		case 8:
			iRet = 7;
			break;
		case 9:
			iRet = 8;
			break;
		case 10:
			iRet = 10;
			break;
		case 11:
			iRet = 11;
			break;
		case 12:
			iRet = 12;
			break;
		case 13:
			iRet = 13;
			break;
		case 14:
			iRet = 14;
			break;
		case 15:
			iRet = 15;
			break;
		case 16:
			iRet = 16;
			break;
		case 17:
			iRet = 17;
			break;
		case 18:
			iRet = 18;
			break;
		case 19:
			iRet = 201;
			break;
		case 20:
			iRet = 202;
			break;
		case 21:
			iRet = 203;
			break;
		case 22:
			iRet = 204;
			break;
		case 23:
			iRet = 205;
			break;
		case 24:
			iRet = 206;
			break;
		case 25:
			iRet = 207;
			break;
		case 26:
			iRet = 208;
			break;
		case 27:
			iRet = 209;
			break;
		case 28:
			iRet = 210;
			break;
		case 29:
			iRet = 211;
			break;
		case 30:
			iRet = 212;
			break;
		case 31:
			iRet = 19;
			break;
		case 32:
			iRet = 20;
			break;
		case 33:
			iRet = 21;
			break;
		case 34:
			iRet = 22;
			break;
		case 35:
			iRet = 23;
			break;
		case 36:
			iRet = 24;
			break;
		case 37:
			iRet = 25;
			break;
		case 38:
			iRet = 26;
			break;
		case 39:
			iRet = 27;
			break;
		case 40:
			iRet = 28;
			break;
		case 41:
			iRet = 29;
			break;
		case 42:
			iRet = 30;
			break;
		case 43:
			iRet = 31;
			break;
		case 44:
			iRet = 32;
			break;
		case 45:
			iRet = 33;
			break;
		case 46:
			iRet = 34;
			break;
		case 47:
			iRet = 35;
			break;
		case 48:
			iRet = 36;
			break;
		case 49:
			iRet = 37;
			break;
		case 50:
			iRet = 38;
			break;
		case 51:
			iRet = 39;
			break;
		case 52:
			iRet = 40;
			break;
		case 53:
			iRet = 41;
			break;
		case 54:
			iRet = 42;
			break;
		case 55:
			iRet = 43;
			break;
		case 56:
			iRet = 44;
			break;
		case 57:
			iRet = 45;
			break;
		case 58:
			iRet = 46;
			break;
		case 59:
			iRet = 47;
			break;
		case 60:
			iRet = 48;
			break;
		case 61:
			iRet = 49;
			break;
		case 65:
			iRet = 50;
			break;
		default:
			iRet = 5;
			break;
		}
		return iRet;
	}

	/**
	 * Derives a language code from a `Locale` through ordered tests, where the first match wins.
	 * Whole-locale tests use `Locale.equals`, which also compares country and variant, so a locale
	 * such as `Locale.GERMANY` does not match `Locale.GERMAN`. Such a locale goes on to the
	 * language-only tests and ends at -1 if none of them matches. A null locale throws
	 * `NullPointerException` at the first `equals` call. Every result other than -1 is a code that
	 * `getLocale` has a case for.
	 */
	public static int getLanguageCode(Locale pLocaleCourant) {
		// This initial 2 is kept only when the language equals table entry 67 and no earlier test
		// matched; every other path assigns `iRet`.
		int iRet = 2;
		// French and Canadian French are tested first and give 12, the code for which `getLocale`
		// returns exactly these two locales.
		if (!pLocaleCourant.equals(Locale.FRENCH) && !pLocaleCourant.equals(Locale.CANADA_FRENCH)) {
			// `Locale.US`, `Locale.UK`, or any locale whose variant equals table entry 31, gives
			// 9.
			if (!pLocaleCourant.equals(Locale.US) && !pLocaleCourant.equals(Locale.UK)
					&& !pLocaleCourant.getVariant().equals(languageNameTable[31])) {
				// This language-only test comes before the German, Italian and Japanese
				// whole-locale checks, so a locale with this language gives 10 whatever its
				// country.
				if (pLocaleCourant.getLanguage().equals(languageNameTable[40])) {
					iRet = 10;
				} else if (pLocaleCourant.equals(Locale.GERMAN)) {
					iRet = 7;
				} else if (pLocaleCourant.equals(Locale.ITALIAN)) {
					iRet = 16;
				} else if (pLocaleCourant.equals(Locale.JAPANESE)) {
					iRet = 17;
				} else if (pLocaleCourant.getLanguage().equals(languageNameTable[6])) {
					iRet = 22;
				} else if (!pLocaleCourant.equals(Locale.TRADITIONAL_CHINESE)
						&& !pLocaleCourant.equals(Locale.SIMPLIFIED_CHINESE)) {
					if (pLocaleCourant.getLanguage().equals(languageNameTable[27])) {
						iRet = 1;
					} else if (!pLocaleCourant.getLanguage().equals(languageNameTable[67])) {
						// Korean gives 18. A language equal to entry 16 or entry 29 gives 26, the
						// value after the final colon. Otherwise each language test below is tried
						// in order, and -1 results when none matches. Entries 16 and 29 are the
						// two languages `getLocale` uses for code 26, depending on the variant.
						iRet = pLocaleCourant.equals(Locale.KOREAN) ? 18
								: !pLocaleCourant.getLanguage().equals(languageNameTable[16])
										&& !pLocaleCourant.getLanguage().equals(languageNameTable[29])
								? pLocaleCourant.getLanguage().equals(languageNameTable[60]) ? 6
								: pLocaleCourant.getLanguage().equals(languageNameTable[17]) ? 37
								: pLocaleCourant.getLanguage().equals(languageNameTable[5]) ? 11
								: pLocaleCourant.getLanguage().equals(languageNameTable[70]) ? 8
								: pLocaleCourant.getLanguage().equals(languageNameTable[77]) ? 13
								: pLocaleCourant.getLanguage().equals(languageNameTable[13]) ? 14
								: pLocaleCourant.getLanguage().equals(languageNameTable[2]) ? 15
								: pLocaleCourant.getLanguage().equals(languageNameTable[15]) ? 38
								: pLocaleCourant.getLanguage().equals(languageNameTable[41]) ? 39
								: pLocaleCourant.getLanguage().equals(languageNameTable[68]) ? 19
								: pLocaleCourant.getLanguage().equals(languageNameTable[66]) ? 20
								: pLocaleCourant.getLanguage().equals(languageNameTable[22]) ? 21
								: pLocaleCourant.getLanguage().equals(languageNameTable[76]) ? 24
								: pLocaleCourant.getLanguage().equals(languageNameTable[38]) ? 25
								: pLocaleCourant.getLanguage().equals(languageNameTable[52]) ? 27
								: pLocaleCourant.getLanguage().equals(languageNameTable[61]) ? 36
								: pLocaleCourant.getLanguage().equals(languageNameTable[75]) ? 29
								: pLocaleCourant.getLanguage().equals(languageNameTable[25]) ? 5
								: pLocaleCourant.getLanguage().equals(languageNameTable[73]) ? 30
								: pLocaleCourant.getLanguage().equals(languageNameTable[72]) ? 31
								: pLocaleCourant.getLanguage().equals(languageNameTable[50]) ? 42
								: pLocaleCourant.getLanguage().equals(languageNameTable[3]) ? 35
								: pLocaleCourant.getLanguage().equals(languageNameTable[35]) ? 47
								: pLocaleCourant.getLanguage().equals(languageNameTable[9]) ? 54
								: pLocaleCourant.getLanguage().equals(languageNameTable[0]) ? 69
								: pLocaleCourant.getLanguage().equals(languageNameTable[81]) ? 3
								: pLocaleCourant.getLanguage().equals(languageNameTable[42]) ? 33
								: pLocaleCourant.getLanguage().equals(languageNameTable[32]) ? 70
								: pLocaleCourant.getLanguage().equals(languageNameTable[40]) ? 89
								: pLocaleCourant.getLanguage().equals(languageNameTable[14]) ? 57
								: pLocaleCourant.getLanguage().equals(languageNameTable[53]) ? 28
								: pLocaleCourant.getLanguage().equals(languageNameTable[59]) ? 34
								: pLocaleCourant.getLanguage().equals(languageNameTable[23]) ? 43
								: pLocaleCourant.getLanguage().equals(languageNameTable[21]) ? 55
								: pLocaleCourant.getLanguage().equals(languageNameTable[63]) ? 67 : -1 : 26;
					}
				} else {
					// Reached only for exactly `Locale.TRADITIONAL_CHINESE` or
					// `Locale.SIMPLIFIED_CHINESE`, the two locales `getLocale` returns for code 4.
					iRet = 4;
				}
			} else {
				iRet = 9;
			}
		} else {
			iRet = 12;
		}
		return iRet;
	}

	/**
	 * Retourne le nom de la table de conversion courante.
	 * 
	 * @return {String} le nom de la table de conversion.
	 */
	public final static String getDefaultCharsetName() {
		// Returns the stored field rather than `Charset.defaultCharset()`, so after
		// `setDefaultCharsetName` it reports the new name although the JVM default has not
		// changed.
		return defaultCharsetName;
	}

	/**
	 * Retourne l'objet {java.util.Locale} correspondant au code langage et à la
	 * variante.
	 * 
	 * @param pCodeLangage
	 *            {int} le code langage
	 * @param pVariante
	 *            {int} la variante
	 * @return {Locale} un objet <tt>Locale</tt> correspondant au code langage
	 */
	public static Locale getLocale(int pCodeLangage, int pVariante) {
		Locale result;
		// Each locale is either a `Locale` constant or built from a language entry and a country
		// entry of `languageNameTable`. The variant is read only for codes 4, 9, 12, 22 and 26,
		// the same codes for which `getCodePageFromLanguage` and `getLanguageName` split on it.
		switch (pCodeLangage) {
		case 1:
			result = new Locale(languageNameTable[27], languageNameTable[43]);
			break;
		case 2:
			result = new Locale(languageNameTable[67], languageNameTable[51]);
			break;
		case 3:
			result = new Locale(languageNameTable[81], languageNameTable[71]);
			break;
		case 4:
			// Variant 1 selects `Locale.TRADITIONAL_CHINESE`; any other variant, including 0,
			// gives `Locale.SIMPLIFIED_CHINESE`.
			if (pVariante == 1) {
				result = Locale.TRADITIONAL_CHINESE;
			} else {
				result = Locale.SIMPLIFIED_CHINESE;
			}
			break;
		case 5:
			result = new Locale(languageNameTable[25], languageNameTable[18]);
			break;
		case 6:
			result = new Locale(languageNameTable[60], languageNameTable[4]);
			break;
		case 7:
			result = Locale.GERMAN;
			break;
		case 8:
			result = new Locale(languageNameTable[70], languageNameTable[28]);
			break;
		case 9:
			// Variant 1 gives `Locale.US`, and variants 3 and 6 build the same locale from entries
			// 46 and 31. Any other variant gives `Locale.UK`. `getCodePageFromLanguage` still
			// tells variants 3 and 6 apart, returning 4 and 30.
			switch (pVariante) {
			case 1:
				result = Locale.US;
				break;
			case 3:
				result = new Locale(languageNameTable[46], languageNameTable[31]);
				break;
			case 6:
				result = new Locale(languageNameTable[46], languageNameTable[31]);
				break;
			default:
				result = Locale.UK;
				break;
			}
			break;
		case 10:
			// Code 89 further down builds this same locale from entries 40 and 71.
			result = new Locale(languageNameTable[40], languageNameTable[71]);
			break;
		case 11:
			result = new Locale(languageNameTable[5], languageNameTable[30]);
			break;
		case 12:
			// Only variant 3 gives `Locale.CANADA_FRENCH`, the same split
			// `getCodePageFromLanguage` makes between 9 and 5.
			if (pVariante == 3) {
				result = Locale.CANADA_FRENCH;
			} else {
				result = Locale.FRENCH;
			}
			break;
		case 13:
			result = new Locale(languageNameTable[77], languageNameTable[8]);
			break;
		case 14:
			result = new Locale(languageNameTable[13], languageNameTable[58]);
			break;
		case 15:
			result = new Locale(languageNameTable[2], languageNameTable[62]);
			break;
		case 16:
			result = Locale.ITALIAN;
			break;
		case 17:
			result = Locale.JAPANESE;
			break;
		case 18:
			result = Locale.KOREAN;
			break;
		case 19:
			result = new Locale(languageNameTable[68], languageNameTable[79]);
			break;
		case 20:
			result = new Locale(languageNameTable[66], languageNameTable[78]);
			break;
		case 21:
			result = new Locale(languageNameTable[22], languageNameTable[74]);
			break;
		case 22:
			// Both variants share language entry 6 and differ only in country: entry 1 for variant
			// 1, entry 12 otherwise.
			if (pVariante == 1) {
				result = new Locale(languageNameTable[6], languageNameTable[1]);
			} else {
				result = new Locale(languageNameTable[6], languageNameTable[12]);
			}
			break;
		case 24:
			result = new Locale(languageNameTable[76], languageNameTable[56]);
			break;
		case 25:
			result = new Locale(languageNameTable[38], languageNameTable[39]);
			break;
		case 26:
			// Variants 2 and 3 use language entry 16, and any other variant uses language entry
			// 29. `getLanguageCode` sends both languages back to 26.
			switch (pVariante) {
			case 2:
			case 3:
				result = new Locale(languageNameTable[16], languageNameTable[80]);
				break;
			default:
				result = new Locale(languageNameTable[29], languageNameTable[19]);
				break;
			}
			break;
		case 27:
			result = new Locale(languageNameTable[52], languageNameTable[11]);
			break;
		case 28:
			result = new Locale(languageNameTable[53], languageNameTable[48]);
			break;
		case 29:
			result = new Locale(languageNameTable[75], languageNameTable[36]);
			break;
		case 30:
			result = new Locale(languageNameTable[73], languageNameTable[34]);
			break;
		case 31:
			result = new Locale(languageNameTable[72], languageNameTable[10]);
			break;
		case 33:
			result = new Locale(languageNameTable[42], languageNameTable[7]);
			break;
		case 34:
			result = new Locale(languageNameTable[59], languageNameTable[44]);
			break;
		case 35:
			result = new Locale(languageNameTable[3], languageNameTable[45]);
			break;
		case 36:
			result = new Locale(languageNameTable[61], languageNameTable[57]);
			break;
		case 37:
			result = new Locale(languageNameTable[17], languageNameTable[54]);
			break;
		case 38:
			result = new Locale(languageNameTable[15], languageNameTable[20]);
			break;
		case 39:
			result = new Locale(languageNameTable[41], languageNameTable[65]);
			break;
		case 42:
			result = new Locale(languageNameTable[50], languageNameTable[49]);
			break;
		case 43:
			result = new Locale(languageNameTable[23], languageNameTable[24]);
			break;
		case 47:
			result = new Locale(languageNameTable[35], languageNameTable[55]);
			break;
		case 54:
			result = new Locale(languageNameTable[9], languageNameTable[64]);
			break;
		case 55:
			result = new Locale(languageNameTable[21], languageNameTable[69]);
			break;
		case 57:
			result = new Locale(languageNameTable[14], languageNameTable[47]);
			break;
		case 67:
			result = new Locale(languageNameTable[63], languageNameTable[33]);
			break;
		case 69:
			result = new Locale(languageNameTable[0], languageNameTable[26]);
			break;
		case 70:
			result = new Locale(languageNameTable[32], languageNameTable[44]);
			break;
		case 89:
			result = new Locale(languageNameTable[40], languageNameTable[71]);
			break;
		default:
			// Unlisted codes, such as 23, 32, 40 or the -1 from `getLanguageCode`, are logged as
			// the entry-37 prefix followed by the code. They then resolve to `Locale.UK`, so this
			// method never returns null.
			Logger.log(languageNameTable[37] + pCodeLangage);
			result = Locale.UK;
			break;
		}
		return result;
	}

	/**
	 * Définit le nom du charset courant.
	 * 
	 * @param pCharset
	 *            {String} le nom de la table de conversion.
	 * @throws ErreurFramework
	 *             si le charset n'est pas supporté
	 */
	public final static void setDefaultCharsetName(String pCharset)
			throws ErreurFramework {
		try {
			// `Charset.isSupported` returns false for a legal name with no available charset, and
			// that case becomes an `ErreurFramework` built from entry 82. For a null name it
			// throws `IllegalArgumentException`, and for a syntactically illegal name it throws
			// `IllegalCharsetNameException`. The handler below does not catch these, so they reach
			// the caller unchecked.
			if (!Charset.isSupported(pCharset)) {
				throw new ErreurFramework(WDMSG
						.formatArgsNoArgs(languageNameTable[82]));
			}
		} catch (ErreurFramework e) {
			// The handler rethrows the same exception unchanged, so the outcome matches having no
			// try block at all.
			throw e;
		}
		// Assigned only after the check passes, so a rejected name leaves the previous value in
		// place.
		defaultCharsetName = pCharset;
	}

	/**
	 * Retourne la valeur correspondant au code langue et à la variante.
	 * 
	 * @param pCodeLangage
	 *            {int} le code langue
	 * @param pVariante
	 *            {int} la variante
	 * @return {int} la valeur correspondante, 0 si le code est inconnu
	 */
	public static int getCodePageFromLanguage(int pCodeLangage, int pVariante) {
		int result;
		// Each value returned here is mapped back to its language code by `mapLanguageToIndex`,
		// though the variant is lost. For example, code 7 gives 1, and `mapLanguageToIndex(1)`
		// gives 7.
		switch (pCodeLangage) {
		case 1:
			result = 19;
			break;
		case 2:
			result = 21;
			break;
		case 3:
			result = 45;
			break;
		case 4:
			// Variant 1 gives 22 and any other variant 23; `mapLanguageToIndex` turns both back
			// into 4.
			switch (pVariante) {
			case 1:
				result = 22;
				break;
			default:
				result = 23;
				break;
			}
			break;
		case 5:
			result = 18;
			break;
		case 6:
			result = 6;
			break;
		case 7:
			result = 1;
			break;
		case 8:
			result = 27;
			break;
		case 9:
			// Code 9 has four results: variant 1 gives 2, variant 3 gives 4, variant 6 gives 30,
			// and any other variant gives 3. `mapLanguageToIndex` turns all four back into 9.
			switch (pVariante) {
			case 1:
				result = 2;
				break;
			case 3:
				result = 4;
				break;
			case 6:
				result = 30;
				break;
			default:
				result = 3;
				break;
			}
			break;
		case 10:
			result = 7;
			break;
		case 11:
			result = 8;
			break;
		case 12:
			// Variant 3 gives 9 and any other variant 5; `mapLanguageToIndex` turns both into 12.
			switch (pVariante) {
			case 3:
				result = 9;
				break;
			default:
				result = 5;
				break;
			}
			break;
		case 13:
			result = 28;
			break;
		case 14:
			result = 29;
			break;
		case 15:
			result = 10;
			break;
		case 16:
			result = 11;
			break;
		case 17:
			result = 31;
			break;
		case 18:
			result = 24;
			break;
		case 19:
			result = 12;
			break;
		case 20:
			result = 13;
			break;
		case 21:
			result = 34;
			break;
		case 22:
			switch (pVariante) {
			case 1:
				result = 15;
				break;
			default:
				result = 14;
				break;
			}
			break;
		case 24:
			result = 35;
			break;
		case 25:
			result = 16;
			break;
		case 26:
			// Variants 2 and 3 give 36 and any other variant 25; both map back to 26.
			switch (pVariante) {
			case 2:
			case 3:
				result = 36;
				break;
			default:
				result = 25;
				break;
			}
			break;
		case 27:
			result = 37;
			break;
		case 29:
			result = 17;
			break;
		case 30:
			result = 39;
			break;
		case 31:
			result = 40;
			break;
		case 33:
			result = 46;
			break;
		case 35:
			result = 44;
			break;
		case 36:
			result = 38;
			break;
		case 37:
			result = 26;
			break;
		case 38:
			result = 32;
			break;
		case 39:
			result = 33;
			break;
		case 42:
			result = 41;
			break;
		case 47:
			result = 47;
			break;
		case 54:
			result = 42;
			break;
		case 57:
			result = 50;
			break;
		case 69:
			result = 43;
			break;
		case 70:
			result = 48;
			break;
		case 89:
			result = 49;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Retourne le code correspondant au nom de charset indiqué.
	 * 
	 * @param pCharsetName
	 *            {String} le nom du charset.
	 * @return {int} le code correspondant, 127 si le nom est inconnu.
	 */
	public final static int getCodePageFromName(String pCharsetName) {
		int iRet;
		// Compares the name case-insensitively against entries 83–97, in order. These are the same
		// entries `getCharsetNameFromCodePage` returns, so each of the fifteen numbers here maps
		// back to its entry there. A null name throws `NullPointerException`.
		if (pCharsetName.equalsIgnoreCase(languageNameTable[96])) {
			iRet = 0;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[91])) {
			iRet = 178;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[84])) {
			iRet = 186;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[94])) {
			iRet = 134;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[88])) {
			iRet = 136;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[92])) {
			iRet = 129;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[97])) {
			iRet = 238;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[85])) {
			iRet = 161;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[89])) {
			iRet = 177;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[90])) {
			iRet = 128;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[83])) {
			iRet = 65001;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[86])) {
			iRet = 204;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[93])) {
			iRet = 222;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[87])) {
			iRet = 162;
		} else if (pCharsetName.equalsIgnoreCase(languageNameTable[95])) {
			iRet = 163;
		} else {
			// 127 has no case in `getCharsetNameFromCodePage`, so an unknown name sent through
			// both methods comes back as the JVM's current default charset name.
			iRet = 127;
		}
		return iRet;
	}

	/**
	 * Retourne le nom de la table de conversion correspondant à un code.
	 * 
	 * @param pCodePage
	 *            {int} le code
	 * @return {String} un nom de charset.
	 */
	public final static String getCharsetNameFromCodePage(int pCodePage) {
		String result;
		// Code 0 returns entry 96, which is both the fallback result of `mapCodePageToCharset` and
		// the name `getCodePageFromName` maps to 0.
		switch (pCodePage) {
		case 0:
			result = languageNameTable[96];
			break;

		case 128:
			result = languageNameTable[90];
			break;

		case 129:
			result = languageNameTable[92];
			break;

		case 134:
			result = languageNameTable[94];
			break;

		case 136:
			result = languageNameTable[88];
			break;

		case 161:
			result = languageNameTable[85];
			break;

		case 162:
			result = languageNameTable[87];
			break;

		case 163:
			result = languageNameTable[95];
			break;

		case 177:
			result = languageNameTable[89];
			break;

		case 178:
			result = languageNameTable[91];
			break;

		case 186:
			result = languageNameTable[84];
			break;

		case 204:
			result = languageNameTable[86];
			break;

		case 222:
			result = languageNameTable[93];
			break;

		case 238:
			result = languageNameTable[97];
			break;

		// Code 255 returns the configurable `defaultCharsetName`. Unlisted codes, such as 127 or
		// 1, use `Charset.defaultCharset()` read at call time, so the two results differ once
		// `setDefaultCharsetName` has been called.
		case 255:
			result = defaultCharsetName;
			break;

		case 65001:
			result = languageNameTable[83];
			break;

		default:
			result = Charset.defaultCharset().name();
			break;
		}
		return result;
	}

	/**
	 * Collapses many input values onto a few charset numbers. Every result, including the fallback
	 * 0, is a code `getCharsetNameFromCodePage` resolves to a table entry. For example, input 25
	 * gives 204, whose name is entry 86, and an unlisted input such as 3 gives 0, whose name is
	 * entry 96.
	 */
	public static int mapCodePageToCharset(int pCodePage) {
		int result;
		switch (pCodePage) {
		case 1:
			result = 178;
			break;

		case 2:
		case 25:
		case 34:
			result = 204;
			break;

		case 4:
			result = 134;
			break;

		// Thirteen inputs share 238, the number `getCharsetNameFromCodePage` resolves to entry 97.
		case 5:
		case 14:
		case 21:
		case 24:
		case 26:
		case 27:
		case 28:
		case 35:
		case 36:
		case 43:
		case 47:
		case 55:
		case 67:
			result = 238;
			break;

		case 8:
			result = 161;
			break;

		case 13:
			result = 177;
			break;

		case 17:
			result = 128;
			break;

		case 18:
			result = 129;
			break;

		case 30:
			result = 222;
			break;

		case 31:
			result = 162;
			break;

		case 37:
		case 38:
		case 39:
			result = 186;
			break;

		case 42:
			result = 163;
			break;

		// These four inputs give 65001, which `getCharsetNameFromCodePage` resolves to entry 83.
		case 57:
		case 69:
		case 70:
		case 89:
			result = 65001;
			break;

		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Picks an entry from 98–144, by language code and, for codes 4, 9, 12, 22 and 26, also by
	 * variant, with the same splits `getCodePageFromLanguage` uses. The entry is then passed to
	 * `WDMSG.formatPatternNoArgs`.
	 */
	public static final String getLanguageName(int pCodeLangage, int pVar) {
		String result;
		switch (pCodeLangage) {
		case 1:
			result = WDMSG.formatPatternNoArgs(languageNameTable[119]);
			break;

		case 2:
			result = WDMSG.formatPatternNoArgs(languageNameTable[115]);
			break;

		case 3:
			result = WDMSG.formatPatternNoArgs(languageNameTable[134]);
			break;

		case 4:
			// Variant 1 reads entry 139 and any other variant entry 121, matching the traditional
			// and simplified split in `getLocale`.
			switch (pVar) {
			case 1:
				result = WDMSG.formatPatternNoArgs(languageNameTable[139]);
				break;
			default:
				result = WDMSG.formatPatternNoArgs(languageNameTable[121]);
				break;
			}
			break;

		case 5:
			result = WDMSG.formatPatternNoArgs(languageNameTable[135]);
			break;

		case 6:
			result = WDMSG.formatPatternNoArgs(languageNameTable[131]);
			break;

		case 7:
			result = WDMSG.formatPatternNoArgs(languageNameTable[142]);
			break;

		case 8:
			result = WDMSG.formatPatternNoArgs(languageNameTable[130]);
			break;

		case 9:
			// Variants 1, 3 and 6 each read their own entry, and anything else reads entry 101.
			// Variants 3 and 6 differ here although `getLocale` gives them the same locale.
			switch (pVar) {
			case 1:
				result = WDMSG.formatPatternNoArgs(languageNameTable[111]);
				break;
			case 3:
				result = WDMSG.formatPatternNoArgs(languageNameTable[107]);
				break;
			case 6:
				result = WDMSG.formatPatternNoArgs(languageNameTable[103]);
				break;
			default:
				result = WDMSG.formatPatternNoArgs(languageNameTable[101]);
				break;
			}
			break;

		case 10:
			result = WDMSG.formatPatternNoArgs(languageNameTable[127]);
			break;

		case 11:
			result = WDMSG.formatPatternNoArgs(languageNameTable[137]);
			break;

		case 12:
			switch (pVar) {
			case 3:
				result = WDMSG.formatPatternNoArgs(languageNameTable[110]);
				break;
			default:
				result = WDMSG.formatPatternNoArgs(languageNameTable[108]);
				break;
			}
			break;

		case 13:
			result = WDMSG.formatPatternNoArgs(languageNameTable[123]);
			break;

		case 14:
			result = WDMSG.formatPatternNoArgs(languageNameTable[132]);
			break;

		case 15:
			result = WDMSG.formatPatternNoArgs(languageNameTable[144]);
			break;

		case 16:
			result = WDMSG.formatPatternNoArgs(languageNameTable[113]);
			break;

		case 17:
			result = WDMSG.formatPatternNoArgs(languageNameTable[126]);
			break;

		case 18:
			result = WDMSG.formatPatternNoArgs(languageNameTable[129]);
			break;

		case 19:
			result = WDMSG.formatPatternNoArgs(languageNameTable[138]);
			break;

		case 20:
			result = WDMSG.formatPatternNoArgs(languageNameTable[98]);
			break;

		case 21:
			result = WDMSG.formatPatternNoArgs(languageNameTable[102]);
			break;

		case 22:
			switch (pVar) {
			case 1:
				result = WDMSG.formatPatternNoArgs(languageNameTable[120]);
				break;
			default:
				result = WDMSG.formatPatternNoArgs(languageNameTable[128]);
				break;
			}
			break;

		case 24:
			result = WDMSG.formatPatternNoArgs(languageNameTable[116]);
			break;

		case 25:
			result = WDMSG.formatPatternNoArgs(languageNameTable[122]);
			break;

		case 26:
			switch (pVar) {
			case 2:
			case 3:
				result = WDMSG.formatPatternNoArgs(languageNameTable[117]);
				break;
			default:
				result = WDMSG.formatPatternNoArgs(languageNameTable[140]);
				break;
			}
			break;

		case 27:
			result = WDMSG.formatPatternNoArgs(languageNameTable[99]);
			break;

		case 29:
			result = WDMSG.formatPatternNoArgs(languageNameTable[124]);
			break;

		case 30:
			result = WDMSG.formatPatternNoArgs(languageNameTable[133]);
			break;

		case 31:
			result = WDMSG.formatPatternNoArgs(languageNameTable[136]);
			break;

		case 33:
			result = WDMSG.formatPatternNoArgs(languageNameTable[141]);
			break;

		case 36:
			result = WDMSG.formatPatternNoArgs(languageNameTable[105]);
			break;

		case 37:
			result = WDMSG.formatPatternNoArgs(languageNameTable[106]);
			break;

		case 38:
			result = WDMSG.formatPatternNoArgs(languageNameTable[100]);
			break;

		case 39:
			result = WDMSG.formatPatternNoArgs(languageNameTable[118]);
			break;

		case 42:
			result = WDMSG.formatPatternNoArgs(languageNameTable[114]);
			break;

		case 54:
			result = WDMSG.formatPatternNoArgs(languageNameTable[112]);
			break;

		case 57:
			result = WDMSG.formatPatternNoArgs(languageNameTable[143]);
			break;

		case 69:
			result = WDMSG.formatPatternNoArgs(languageNameTable[125]);
			break;

		case 70:
			result = WDMSG.formatPatternNoArgs(languageNameTable[109]);
			break;

		case 89:
			result = WDMSG.formatPatternNoArgs(languageNameTable[104]);
			break;

		default:
			// Codes without a case, including 23, 28, 34, 35, 43 and 47, return an empty string
			// without calling `WDMSG`.
			result = "";
			break;
		}

		return result;
	}

	/**
	 * Retourne le code langue correspondant à une valeur rendue par
	 * {@link #getCodePageFromLanguage(int, int)}.
	 * 
	 * @param pCodeLangage
	 *            {int} la valeur à convertir
	 * @return {int} le code langue, 0 si la valeur est inconnue
	 */
	public final static int mapLanguageToIndex(int pCodeLangage) {
		// The initial 9 is the result for inputs 2, 3, 4 and 30, whose case only breaks; these are
		// the four values `getCodePageFromLanguage` gives for code 9. Every other case overwrites
		// it.
		int result = 9;
		switch (pCodeLangage) {
		case 1:
			result = 7;
			break;

		case 2:
		case 3:
		case 4:
		case 30:
			break;

		// Inputs 5 and 9 both give 12, since they are the two values of code 12's variants; 22 and
		// 23 below likewise both give 4.
		case 5:
			result = 12;
			break;

		case 6:
			result = 6;
			break;

		case 7:
			result = 10;
			break;

		case 8:
			result = 11;
			break;

		case 9:
			result = 12;
			break;

		case 10:
			result = 15;
			break;

		case 11:
			result = 16;
			break;

		case 12:
			result = 19;
			break;

		case 13:
			result = 20;
			break;

		case 14:
			result = 22;
			break;

		// 14 and 15 both give 22, the two variant results of code 22 in `getCodePageFromLanguage`.
		case 15:
			result = 22;
			break;

		case 16:
			result = 25;
			break;

		case 17:
			result = 29;
			break;

		case 18:
			result = 5;
			break;

		case 19:
			result = 1;
			break;

		case 20:
			result = 26;
			break;

		case 21:
			result = 2;
			break;

		case 22:
			result = 4;
			break;

		case 23:
			result = 4;
			break;

		case 24:
			result = 18;
			break;

		case 25:
			result = 26;
			break;

		// 25 and 36 both give 26, the two variant results of code 26.
		case 26:
			result = 37;
			break;

		case 27:
			result = 8;
			break;

		case 28:
			result = 13;
			break;

		case 29:
			result = 14;
			break;

		case 31:
			result = 17;
			break;

		case 32:
			result = 38;
			break;

		case 33:
			result = 39;
			break;

		case 34:
			result = 21;
			break;

		case 35:
			result = 24;
			break;

		case 36:
			result = 26;
			break;

		case 37:
			result = 27;
			break;

		case 38:
			result = 36;
			break;

		case 39:
			result = 30;
			break;

		case 40:
			result = 31;
			break;

		case 41:
			result = 42;
			break;

		case 42:
			result = 54;
			break;

		case 43:
			result = 69;
			break;

		case 44:
			result = 35;
			break;

		case 45:
			result = 3;
			break;

		case 46:
			result = 33;
			break;

		case 47:
			result = 47;
			break;

		case 48:
			result = 70;
			break;

		case 49:
			result = 89;
			break;

		case 50:
			result = 57;
			break;

		default:
			// Unlisted inputs give 0, the same value `getCodePageFromLanguage` returns for an
			// unknown code.
			result = 0;
			break;
		}

		return result;
	}

}
