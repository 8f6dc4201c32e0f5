/*
 * Exposes static string routines for the runtime, most of them passing their arguments to
 * StringOps, StringUtils, FileUtils or ConversionUtils and wrapping the result as WDChaine,
 * WDEntier, WDReel or WDBooleen. Shorter overloads fill in default arguments and forward to the
 * fullest overload. Many methods open a WDContexte through Session.debutExecFoncWL with an entry
 * of the static chaines table and close it in a finally block. Framework errors are handled in one
 * of two ways: the method notifies the error and returns a fallback string, or it rethrows the
 * error through WDErreurManager. The chaines table is filled once at class load by toChars and
 * unscramble.
 */
package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.framework.FrameworkConstants;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.erreur.ErreurFramework;
import fr.pcsoft.wdjava.framework.erreur.StringOps;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.FileUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;
import fr.pcsoft.wdjava.framework.session.Session;

public class WDAPIChaine {
	public static final WDObjet UTF8VersAnsi(WDObjet p_wdChaineUTF8) {
		// Forwards with 255 as the second argument.
		return UTF8VersAnsi(p_wdChaineUTF8, 255);
	}
	
	public static final WDObjet UTF8VersAnsi(WDObjet p_wdChaineUTF8, int p_iDefaultChar) {
		// The context is opened before the conversion and closed in finally, so finExecFoncWL runs
		// whether utf8VersAnsi returns or throws. Every method here that opens a context keeps
		// this pairing.
		WDContexte contexte = Session.debutExecFoncWL(chaines[11],false);
		try {
			return StringOps.utf8VersAnsi(p_wdChaineUTF8, p_iDefaultChar);
		} finally {
			contexte.finExecFoncWL();						
		}
	}	
	
	public static WDChaine UTF8VersChaine(WDObjet p_wdChaineUTF8) {
		// The value 255 is passed on as p_iCodePage.
		return UTF8VersChaine(p_wdChaineUTF8, 255);
	}

	public static WDChaine UTF8VersChaine(WDObjet p_wdChaineUTF8, int p_iCodePage) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[7],false);
		try {
			// The project-wide ANSI mode picks the conversion. Outside ANSI mode the input goes to
			// utf8VersUnicode and p_iCodePage is ignored. In ANSI mode the code page becomes the
			// second argument of utf8VersAnsi.
			if (!WDProjet.getInstance().isModeAnsi())
				return StringOps.utf8VersUnicode(p_wdChaineUTF8);

			return StringOps.utf8VersAnsi(p_wdChaineUTF8, p_iCodePage);
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static final WDObjet UTF8VersUnicode(WDObjet p_wdChaineUTF8) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[1],false);
		try {
			return StringOps.utf8VersUnicode(p_wdChaineUTF8);
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine UnicodeVersAnsi(WDObjet p_wdChaineUnicode) {
		return UnicodeVersAnsi(p_wdChaineUnicode, 255);
	}
	
	public static WDChaine UnicodeVersAnsi(WDObjet p_wdChaineUnicode, int p_iDefaultChar) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[14],false);
		try {
			return StringOps.unicodeVersAnsi(p_wdChaineUnicode, p_iDefaultChar);
		} finally {
			contexte.finExecFoncWL();						
		}
	}

	public static WDChaine ansiVersUnicode(WDObjet p_wdChaineAnsi) {
		return ansiVersUnicode(p_wdChaineAnsi, 255);
	}
	
	public static WDChaine ansiVersUnicode(WDObjet p_wdChaineAnsi, int p_iCodePage) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[9],false);
		try {
			return StringOps.ansiVersUnicode(p_wdChaineAnsi, p_iCodePage);
		} finally {
			contexte.finExecFoncWL();						
		}
	}

	public static WDEntier asc(WDObjet p_wdChaine) {
		// No context is opened, and the integer from codeCaractere is wrapped unchanged.
		return new WDEntier(StringOps.codeCaractere(p_wdChaine));
	}

	public static WDChaine caract(int p_iCodeCaractere) {
		WDChaine wdChaine = null;
		try {
			wdChaine = StringOps.caractere(p_iCodeCaractere);
		} catch (ErreurFramework e) {
			// A framework error from caractere is rethrown with two sources, the second being the
			// WDMSG message looked up under chaines[10]. If that call returns normally, wdChaine
			// is still null and null is returned.
			WDErreurManager.throwWithTwoSources(e.getMessage(), e.getDetail(), WDMSG.getMessage(chaines[10]));
		}
		return wdChaine;
	}

	public static WDChaine caractUnicode(int p_iCodeCaractere) {
		// There is no context and no catch, so any exception from caractereUnicode reaches the
		// caller directly.
		return new WDChaine(StringOps.caractereUnicode(p_iCodeCaractere));
	}

	public static WDEntier chaineCommencePar(WDObjet p_wdChaine,
			WDObjet p_wdCritereDebut) {
		return chaineCommencePar(p_wdChaine, p_wdCritereDebut, 0);
	}

	public static WDEntier chaineCommencePar(WDObjet p_wdChaine,
			WDObjet p_wdCritereDebut, int p_iFlags) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[20],false);
		try {
			return new WDEntier(StringOps.commencePar(p_wdChaine, p_wdCritereDebut,
					p_iFlags));
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDEntier chaineCompare(WDObjet p_wdChaine1,
			WDObjet p_wdChaine2) {
		return chaineCompare(p_wdChaine1, p_wdChaine2, 0);
	}

	public static WDEntier chaineCompare(WDObjet p_wdChaine1,
			WDObjet p_wdChaine2, int p_iFlags) {
		// No context is opened. Both arguments are read with getString before compare runs, and
		// p_iFlags is passed through unchanged.
		return new WDEntier(StringUtils.compare(p_wdChaine1.getString(), p_wdChaine2.getString(), p_iFlags));
	}

	public static WDChaine chaineConstruit(WDObjet p_wdChaineFormat) {
		// When the caller gives no parameters, a null parameter array is handed to
		// StringUtils.format.
		return chaineConstruit(p_wdChaineFormat, null);
	}

	public static WDChaine chaineConstruit(WDObjet p_wdChaineFormat,
			String[] p_tsParametres) {
		return new WDChaine(StringUtils.format(
				p_wdChaineFormat.getString(), p_tsParametres));
	}

	public static WDEntier chaineFinitPar(WDObjet p_wdChaine,
			WDObjet p_wdCritereFin) {
		return chaineFinitPar(p_wdChaine, p_wdCritereFin, 0);
	}

	public static WDEntier chaineFinitPar(WDObjet p_wdChaine,
			WDObjet p_wdCritereFin, int p_iFlags) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[21],false);
		try {
			return new WDEntier(StringOps.finitPar(p_wdChaine, p_wdCritereFin,
					p_iFlags));
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine chaineFormate(WDObjet p_wdChaine) {
		// The single-argument form does no formatting; it only copies the string value into a new
		// WDChaine.
		return new WDChaine(p_wdChaine.getString());
	}

	public static WDChaine chaineFormate(WDObjet p_wdChaine,
			int p_iNbCaracteresMax) {
		return new WDChaine(StringUtils.formate(
				p_wdChaine.getString(), p_iNbCaracteresMax));
	}

	public static final WDObjet chaineInverse(WDObjet p_wdChaine) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[8],false);
		try {
			return StringOps.chaineInverse(p_wdChaine);
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDEntier chaineOccurrence(WDObjet p_wdChaine,
			WDObjet p_wdSousChaine) {
		return chaineOccurrence(p_wdChaine, p_wdSousChaine, 0);
	}

	public static WDEntier chaineOccurrence(WDObjet p_wdChaine,
			WDObjet p_wdSousChaine, int p_iFlags) {
		// Two bits of p_iFlags become the booleans. Bit value 4 sets the third argument and bit
		// value 2 sets the fourth. For example, flags 6 sets both, flags 4 sets only the third,
		// and any other bits are ignored. The raw values from getValeur are passed, not their
		// strings.
		return new WDEntier(StringOps.compteOccurrences(p_wdChaine.getValeur(),
				p_wdSousChaine.getValeur(), (p_iFlags & 4) == 4,
				(p_iFlags & 2) == 2));
	}

	public static WDChaine chaineVersUTF8(WDObjet p_wdChaineSource) {
		return chaineVersUTF8(p_wdChaineSource, 255);
	}

	public static WDChaine chaineVersUTF8(WDObjet p_wdChaineSource, int p_iCodePage) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[13],false);
		try {
			return StringOps.versUTF8(p_wdChaineSource, p_iCodePage);
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine complete(WDObjet p_wdChaineSource,
			int p_iLongueurFinale) {
		// Pads with a single space by default.
		return complete(p_wdChaineSource, p_iLongueurFinale, " ");
	}

	public static WDChaine complete(WDObjet					p_wdChaineSource,
												        int													p_iLongueurFinale,
												        String											p_sCaractereRepete) {
		// Binary memo content is padded byte by byte. The repeat string is first turned into
		// default-charset bytes so the padding matches the raw data. Any other value is padded as
		// text through StringUtils.
		if (p_wdChaineSource.isMemoBinaire())
			return new WDChaine(StringOps.completeBinaire(p_wdChaineSource.getDonneeBinaire(), p_iLongueurFinale, ConversionUtils.toDefaultCharsetBytes(p_sCaractereRepete)));

		return new WDChaine(StringUtils.complete(p_wdChaineSource.getString(), p_iLongueurFinale,p_sCaractereRepete));
	}

	public static WDChaine completeRep(String p_wdChaine) {
		return new WDChaine(FileUtils.addTrailingSeparator(p_wdChaine));
	}

	public static WDChaine decompleteRep(String p_wdChaine) {
		return new WDChaine(FileUtils.trimTrailingSeparator(p_wdChaine));
	}
	
	public static WDChaine droite(WDObjet p_wdChaine) {
		// The one-argument form returns the last character without opening a context or catching
		// framework errors.
		return new WDChaine(StringOps.dernierCaractere(p_wdChaine.getString()));
	}

	public static WDChaine droite(WDObjet p_wdChaine,
			int p_iNombreCaracteresDroite) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[16],false);
		try {
			return StringOps.droite(p_wdChaine,
					p_iNombreCaracteresDroite);
		} catch (ErreurFramework e) {
			// The error is reported against this context rather than thrown, and the caller gets
			// FrameworkConstants.controlCharString as the result. gauche and milieu handle errors
			// the same way.
			WDErreurManager.notifierErreurAvecSource(contexte, e.getMessage(), e.getDetail());
			return new WDChaine(FrameworkConstants.controlCharString);
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine extraitChaine(WDObjet p_wdChaine, int p_iRangChaine) {
		// The separator defaults to a tab and the flags to 0.
		return extraitChaine(p_wdChaine, p_iRangChaine, new WDChaine("\t"), 0);
	}

	public static WDChaine extraitChaine(WDObjet p_wdChaine,
			int p_iRangChaine, WDObjet p_wdCarSeparation) {
		return extraitChaine(p_wdChaine, p_iRangChaine, p_wdCarSeparation, 0);
	}

	public static WDChaine extraitChaine(WDObjet p_wdChaine,
			int p_iRangChaine, WDObjet p_wdCarSeparation, int p_iFlags) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[18],false);
		try {
			return StringOps.extraitChaine(p_wdChaine.getValeur(), p_iRangChaine,
					p_wdCarSeparation.getValeur(), p_iFlags);
		} catch (ErreurFramework e) {
			// Here the error is rethrown rather than notified. The null below is returned only if
			// throwWithSource returns normally, and the finally block still closes the context.
			WDErreurManager.throwWithSource(e.getMessage(), e.getDetail());
			return null;
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine gauche(WDObjet p_wdChaine) {
		// Returns the first character without opening a context or catching framework errors.
		return new WDChaine(StringOps.premierCaractere(p_wdChaine.getString()));
	}

	public static WDChaine gauche(WDObjet p_wdChaine, int p_iNombreCaracteresGauche) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[12],false);
		try {
			return StringOps.gauche(p_wdChaine, p_iNombreCaracteresGauche);
		} catch (ErreurFramework e) {
			WDErreurManager.notifierErreurAvecSource(contexte, e.getMessage(), e.getDetail());
			return new WDChaine(FrameworkConstants.controlCharString);
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine inverse(WDObjet p_wdChaine) {
		return StringOps.inverse(p_wdChaine);
	}

	public static WDChaine majuscule(WDObjet p_wdChaine) {
		return new WDChaine(StringOps.majuscule(p_wdChaine.getString()));
	}

	public static WDChaine milieu(WDObjet p_wdChaine,
			int p_iRangPremierCaract) {
		// Passes the full string length as the count, which covers every remaining character for
		// any start rank from 1 up. For example, "abcdef" from rank 3 asks for 6 characters while
		// 4 remain.
		return milieu(p_wdChaine, p_iRangPremierCaract, p_wdChaine.getString().length());
	}

	public static WDChaine milieu(WDObjet p_wdChaine,
			int p_iRangPremierCaract, int p_iNbCaracteres) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[5],false);
		try {
			return StringOps.milieu(p_wdChaine, p_iRangPremierCaract, p_iNbCaracteres);
		} catch (ErreurFramework e) {
			WDErreurManager.notifierErreurAvecSource(contexte, e.getMessage(), e.getDetail());
			return new WDChaine(FrameworkConstants.controlCharString);
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine minuscule(WDObjet p_wdChaine) {
		return new WDChaine(StringOps.minuscule(p_wdChaine.getString()));
	}

	public static WDEntier position(WDObjet p_wdChaine,
			WDObjet p_wdSousChaine) {
		// The search starts at rank 1 with flags 0.
		return position(p_wdChaine, p_wdSousChaine, 1, 0);
	}

	public static WDEntier position(WDObjet p_wdChaine,
			WDObjet p_wdSousChaine, int p_iRangCarDebut) {
		return position(p_wdChaine, p_wdSousChaine, p_iRangCarDebut, 0);
	}

	public static WDEntier position(WDObjet p_wdChaine,
			WDObjet p_wdSousChaine, int p_iRangCarDebut,
			int p_iFlags) {
		return new WDEntier(StringOps.position(p_wdChaine, p_wdSousChaine,
				p_iRangCarDebut, p_iFlags));
	}

	
	public static WDEntier positionOccurrence(WDObjet p_wdChaine,
			WDObjet p_wdSousChaine, int p_iOccurrenceSousChaine) {
		return positionOccurrence(p_wdChaine, p_wdSousChaine,
				p_iOccurrenceSousChaine, 0);
	}

	public static WDEntier positionOccurrence(WDObjet p_wdChaine,
			WDObjet p_wdSousChaine, int p_iOccurrenceSousChaine,
			int p_iFlags) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[3],false);
		try {
			// The StringOps result is shifted up by one before wrapping, so a result of 3 is
			// returned as 4 and -1 as 0.
			return new WDEntier(StringOps.positionOccurrence(p_wdChaine, p_wdSousChaine,
					p_iOccurrenceSousChaine, p_iFlags) + 1);
		} catch (ErreurFramework e) {
			// As in extraitChaine, the error is rethrown with its source, and the context is still
			// closed in finally.
			WDErreurManager.throwWithSource(e.getMessage(), e.getDetail());
			return null;
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine remplace(WDObjet p_wdChaineSource,
			WDObjet p_wdChaineRemplacee, WDObjet p_wdChaineRemplacement) {
		return remplace(p_wdChaineSource, p_wdChaineRemplacee,
				p_wdChaineRemplacement, 0);
	}

	public static WDChaine remplace(WDObjet p_wdChaineSource,
			WDObjet p_wdChaineRemplacee, WDObjet p_wdChaineRemplacement,
			int p_iFlags) {
		// The WDChaine from StringOps is returned directly, with no context and no catch.
		return StringOps.remplace(p_wdChaineSource, p_wdChaineRemplacee,
				p_wdChaineRemplacement, p_iFlags);
	}

	public static WDChaine repete(WDObjet p_wdChaine, int p_iNbRepetitions) {
		return new WDChaine(StringOps.repete(
				p_wdChaine.getString(), p_iNbRepetitions));
	}

	public static WDChaine sansAccent(WDObjet p_wdChaine) {
		return new WDChaine(StringUtils.normalize(p_wdChaine.getString()));
	}

	public static WDChaine sansCaractere(String p_wdChaine,
			String p_wdListeCarARetirer) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[19],false);
		try {
			// The two booleans passed here are true, true. sansCaractereDroite passes true, false
			// and sansCaractereGauche passes false, true. Apart from the chaines entry, that pair
			// is the only difference between the three methods. All three take plain Strings
			// rather than WDObjet.
			return new WDChaine(StringOps.sansCaractere(p_wdChaine,
					p_wdListeCarARetirer, true, true));
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine sansCaractereDroite(String p_wdChaine,
			String p_wdListeCarARetirer) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[4],false);
		try {
			return new WDChaine(StringOps.sansCaractere(p_wdChaine,
					p_wdListeCarARetirer, true, false));
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine sansCaractereGauche(String p_wdChaine,
			String p_wdListeCarARetirer) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[0],false);
		try {
			return new WDChaine(StringOps.sansCaractere(p_wdChaine,
					p_wdListeCarARetirer, false, true));
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static WDChaine sansEspace(WDObjet p_wdChaine) {
		// Only the string value is used, and no context is opened.
		return new WDChaine(StringOps.sansEspace(p_wdChaine.getString()));
	}

	public static WDEntier taille(WDObjet p_wdChaine) {
		return new WDEntier(StringOps.taille(p_wdChaine));
	}

	public static WDEntier tailleCommune(WDObjet p_wdChaine1,
			WDObjet p_wdChaine2) {
		// The flags default to 0.
		return tailleCommune(p_wdChaine1, p_wdChaine2, 0);
	}

	public static WDEntier tailleCommune(WDObjet p_wdChaine1,
			WDObjet p_wdChaine2, int p_iFlags) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[2],false);
		try {
			return new WDEntier(StringOps.tailleCommune(p_wdChaine1,
					p_wdChaine2, p_iFlags));
		} finally {
			contexte.finExecFoncWL();
		}
	}
	
	public static WDChaine tailleVersChaine(long p_lTaille) {
		// The value 5182 is passed on unchanged as the unit argument of
		// StringUtils.tailleVersChaine.
		return tailleVersChaine(p_lTaille, 5182);
	}

	public static WDChaine tailleVersChaine(long p_lTaille,
			int p_iUnite) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[15],false);
		try {
			return new WDChaine(StringUtils.tailleVersChaine(p_lTaille, p_iUnite));
		} finally {
			contexte.finExecFoncWL();
		}
	}

	public static final WDObjet tronque(WDObjet p_wdSource, int p_iNbDecimales) {
		// Trailing zeros are truncated by default.
		return tronque(p_wdSource, p_iNbDecimales, true);
	}

	public static final WDObjet tronque(WDObjet p_wdSource, int p_iNbDecimales, boolean p_bTronqueZerosFinaux) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[17],false);
	  try {
	    return StringOps.tronque(p_wdSource, p_iNbDecimales, p_bTronqueZerosFinaux);
	  } finally {
	    contexte.finExecFoncWL();
	  }
	}
	
	public static WDReel val(WDObjet p_wdChaine) {
		// With no radix, the text is converted through ConversionUtils' default conversion.
		return new WDReel(ConversionUtils.decimalTextToDecimal(p_wdChaine.getString()));
	}

	public static WDReel val(WDObjet p_wdChaine, int p_iRadix) {
		return new WDReel(ConversionUtils.decimalTextToDecimal(p_wdChaine.getString(), p_iRadix));
	}
	
	public static WDReel val(WDObjet p_wdChaine, WDObjet p_wdBase) {
		// A numeric base is read as an int radix; any other value is read as a string and goes to
		// the String overload.
		return p_wdBase.isNumerique() ? val(p_wdChaine, p_wdBase.getInt()) : val(p_wdChaine, p_wdBase.getString());
	}

	public static WDReel val(WDObjet p_wdChaine, String p_sRadix) {
		if (p_sRadix.equals(""))
			return new WDReel(ConversionUtils.decimalTextToDecimal(p_wdChaine.getString(), 16));

		if (p_sRadix.equals(""))
			return new WDReel(ConversionUtils.decimalTextToDecimal(p_wdChaine.getString(), 8));

		// Any radix string not matched above falls back to the conversion that takes no radix.
		return new WDReel(ConversionUtils.decimalTextToDecimal(p_wdChaine.getString()));
	}

	public static WDBooleen verifieExpressionReguliere(
			WDObjet p_wdChaineAVerifier, String p_sEpressionReguliere) {
		WDContexte contexte = Session.debutExecFoncWL(chaines[6],false);
		try {
			return new WDBooleen(StringOps.verifieExpressionReguliere(
					p_wdChaineAVerifier.getString(), p_sEpressionReguliere));
		} catch (ErreurFramework e) {
			// A regular-expression failure reported as ErreurFramework is rethrown with its
			// source; null is returned only if that call returns.
			WDErreurManager.throwWithSource(e.getMessage(), e.getDetail());
			return null;
		} finally {
			contexte.finExecFoncWL();
		}
	}

	/**
	 * Holds the strings passed to Session.debutExecFoncWL and, at index 10, the key given to
	 * WDMSG.getMessage. It has 22 entries, and each index from 0 to 21 is used by exactly one
	 * method above, so adding a method needs a new entry here.
	 */
	private final static String[] chaines;
	
	static {		
		// Filling the table in a static initializer guarantees it is ready before any method above
		// reads it. Each entry passes through toChars and then unscramble.
		chaines = new String[] {
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars("")),
				unscramble(toChars(""))
		};		
	}

	// XOR each character with a key cycling over five values
	private static String unscramble(char[] in) {
		// The array is changed in place and its length is read once.
		final int s = in.length;
		for (int i = 0; i < s; i++) {
			char c = in[i];
			// The key for index i depends on i % 5, taking 0x16, 0x3A, 0x43, 0x3F and 0x23 in
			// turn. For example, i = 7 gives 7 % 5 = 2 and key 0x43, and i = 10 wraps back to
			// 0x16.
			in[i] = (char) (c ^ ((i % 5) == 0 ? 0x16
					: (i % 5) == 1 ? 0x3A : (i % 5) == 2 ? 0x43 : (i % 5) == 3 ? 0x3F : 0x23));
		}
		// Interning returns the pooled instance, so equal strings share one object.
		return (new String(in)).intern();
	}
	
	private static char[] toChars(String s) {
		char[] t = s.toCharArray();
		// A one-character input gets an extra XOR with 0x23 before unscramble. Since index 0 then
		// uses key 0x16, that character is XORed with both keys, while inputs of any other length
		// pass through untouched.
		if (t.length == 1)
			t[0] ^= 0x23;
		return t;
	}	
}
