/*
 * Configures and applies input masks for an edit control: setMask turns a mask number into a main
 * regular expression, an optional second one, up to two TextFormatter filters, a length cap and a
 * hint message. While the user types, applyFilterWithFlags runs the main filter on the typed
 * fragment, splices it into the displayed text at the selection, cuts the result to the cap and
 * checks it against the main pattern, returning BAD_FORMAT on a mismatch. When a value is assigned
 * instead, only the second filter runs, through filterInput. Pattern and hint texts come from the
 * static strings table, decoded when the class loads. The static dimensions array holding cursor
 * and selection end is shared by every InputMask and is reset on each filtering call.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.regex.Pattern;

/**
 * Classe responsable de l'application des masques sur les champs de saisie, offrant différents modes de validation et de filtrage des entrées.
 */
public class InputMask implements Filter {

	private final static char SEPARATOR_CHAR = '.';
	
    // Masques prédéfinis pour divers types de contenu, incluant texte, chiffres, et formats spécifiques
	public final static int MASQUE_VIDE         = 0;
	public final static int MASQUE_DEBUT_MAJUSCULE = 1;
	public final static int MASQUE_MAJUSCULE = 2;
	public final static int MASQUE_MINUSCULE = 3;
	public final static int MASQUE_LETTRE = 4;
	public final static int MASQUE_CHIFFRE = 5;
	public final static int MASQUE_LETTRE_CHIFFRE = 6;
	public final static int MASQUE_LETTRE_MAJUSCULE = 7;
	public final static int MASQUE_LETTRE_CHIFFRE_MAJUSCULE = 8;
	public final static int MASQUE_TELEPHONE    = 9;
	public final static int MASQUE_NOM_FICHIER    = 10;
	public final static int MASQUE_INSEE    = 11;
	public final static int MASQUE_INSEE_CLE    = 12;
	public final static int MASQUE_LETTRE_LETTRE_CHIFFRE    = 13;
	public final static int MASQUE_LETTRE_MAJUSCULE_CHIFFRE    = 14;
	public final static int MASQUE_NOMBRE = 15;
	public final static int MASQUE_NOM_FICHIER_SANS_CHEMIN = 16;
	public final static int MASQUE_MAIL = 17;
	public final static int MASQUE_MAJUSCULE_SANS_ACCENT = 18;
	public final static int MASQUE_PATRONYME = 19;
	public final static int MASQUE_PATRONYME_MAJUSCULE = 20;
	public final static int MASQUE_TELEPHONE_FR = 21;
	public final static int MASQUE_ADRESSE_IP   = 22;
	public final static int MASQUE_ADRESSE_IP_V6   = 23;
	public final static int MASQUE_NUM_SIREN    = 24;
	public final static int MASQUE_NUM_SIRET    = 25;
	public final static int MASQUE_ADRESSE_MAC  = 26;
	public final static int MASQUE_ADRESSE_EMAIL_RFC2822 = 27;
	public final static int MASQUE_NOMBRE_ROMAIN = 28;
	public final static int MASQUE_CODE_POSTAL_FR = 29;
	public final static int MASQUE_COMPTE_BANCAIRE = 30;
	public final static int MASQUE_CARTE_VISA = 31; 
	public final static int MASQUE_CARTE_AM_EXP = 32; 
	public final static int MASQUE_NUM_SECU_UK = 33; 
	public final static int MASQUE_NUM_SECU_US = 34; 
	public final static int MASQUE_NUM_SECU_CANADA = 35; 
	public final static int MASQUE_NUM_SECU_AUSTRALIE = 36; 
	public final static int MASQUE_NUM_SECU_BELGIQUE = 37; 
	public final static int MASQUE_NUM_SECU_ESPAGNE = 38; 
	public final static int MASQUE_NUM_SECU_GRECE = 39; 
	public final static int MASQUE_NUM_SECU_ITALIE = 40; 
	public final static int MASQUE_NUM_SECU_PAYS_BAS = 41; 
	public final static int MASQUE_NUM_SECU_SINGAPOUR = 42; 
	public final static int MASQUE_NUM_SECU_BRESIL = 43;
	public final static int MASQUE_ISBN_10 = 44;
	public final static int MASQUE_CODE_POSTAL_ALL = 45;
	/**
	 * AUS takes 47 and AUT takes 46, so numeric order differs from declaration order here; code
	 * must refer to these names, not to their position in the list.
	 */
	public final static int MASQUE_CODE_POSTAL_AUS = 47;
	public final static int MASQUE_CODE_POSTAL_AUT = 46;
	public final static int MASQUE_CODE_POSTAL_BEL = 48;
	public final static int MASQUE_CODE_POSTAL_CAN = 49;
	public final static int MASQUE_CODE_POSTAL_PB = 50;
	public final static int MASQUE_CODE_POSTAL_ITA = 51;
	public final static int MASQUE_CODE_POSTAL_ESP = 52;
	public final static int MASQUE_CODE_POSTAL_UK = 53;
	public final static int MASQUE_CODE_POSTAL_US = 54;
	public final static int MASQUE_CODE_POSTAL_BRE = 55;
	public final static int MASQUE_CODE_POSTAL_GRE = 56;
	public final static int MASQUE_CODE_POSTAL_POR = 57;
	public final static int MASQUE_CODE_POSTAL_SING = 58;
	public final static int MASQUE_CODE_POSTAL_SUI = 59;
	public final static int MASQUE_ISBN_13 = 60;
	public final static int MASQUE_RIB = 61;
	public final static int MASQUE_MAIL_MULTIPLE = 62;
	public final static int MASQUE_ADRESSE_EMAIL_RFC2822_MULT = 63;	
	
	/**
	 * Exclusive upper bound checked by setMask, so 64 itself and anything above it fall back to
	 * MASQUE_VIDE.
	 */
	public final static int MASQUE_UNDEF = 64;

	/**
	 * Each label is built at class load by passing a literal through toCharArray and then decode,
	 * so its runtime value is the decoded text, not the literal.
	 */
	private final static String LABEL_TEXT_A = decode(toCharArray(""));
	
	private final static String LABEL_TEXT_B = decode(toCharArray(""));
	
	private final static String LABEL_TEXT_C = decode(toCharArray(""));

	/**
	 * Sentinel returned by applyFilterWithFlags when the rebuilt text fails mainPattern; callers
	 * tell a rejection from accepted input by comparing with this value.
	 */
	public final static String BAD_FORMAT = decode(toCharArray(""));

	/**
	 * Checked against the whole rebuilt text on every keystroke; when null, typed input is
	 * accepted after filtering without any check.
	 */
	private Pattern mainPattern = null;
	/**
	 * Never used for filtering here; it is only exposed through matchesSecondPattern.
	 */
	private Pattern secondPattern = null;
	/**
	 * Applied to each typed fragment before the pattern check; several modes store the same
	 * instance in secondFilter as well.
	 */
	private TextFormatter mainFilter = null;
	/**
	 * Applied only by filterInput, meaning on value assignment, not while typing.
	 */
	private TextFormatter secondFilter = null;
	/**
	 * Length the rebuilt text is cut to before matching; -1 (or any value of zero or less) means
	 * no cut.
	 */
	private int maxLength = -1;
	/**
	 * Holds the text filterInput received before secondFilter changed it; set back to null at the
	 * start of every applyFilterWithFlags call.
	 */
	private String lastInput = null;
	/**
	 * Always one of the constants 0 to 63 after setMask, since out-of-range values are replaced by
	 * MASQUE_VIDE.
	 */
	private int mode = MASQUE_VIDE;
	/**
	 * Empty string for masks without a hint; becomes null after reset until setMask runs again.
	 */
	private String hintMessage = "";

	
	/**
	 * Builds a mask with no pattern and no filter, so all input passes unchanged.
	 */
	public InputMask() {
		this(MASQUE_VIDE);
	}
	

	/**
	 * Delegates to setMask, so an out-of-range mode silently becomes MASQUE_VIDE instead of
	 * failing.
	 */
	public InputMask(int _mode ) {
		setMask(_mode);
	}
		/**
		 * Decoded the same way as the other labels; LABEL_TEXT_E serves as the main pattern of
		 * MASQUE_COMPTE_BANCAIRE, while every other mode takes its texts from strings.
		 */
		private final static String LABEL_TEXT_D = decode(toCharArray(""));
	
	private final static String LABEL_TEXT_E = decode(toCharArray(""));
	
	private final static String LABEL_TEXT_F = decode(toCharArray(""));
	
	private final static String LABEL_TEXT_G = decode(toCharArray(""));

	/**
	 * Index-addressed table of pattern and hint texts read by setMask and buildAlternation; the
	 * highest index read in this class is 121, so the table must hold at least 122 entries and
	 * reordering it changes which pattern each mask gets.
	 */
	private final static String[] strings = new String[] {decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
, decode(toCharArray(""))
};

	/**
	 * Static and package-visible, so a single pair is shared by every instance: index 0 is the
	 * cursor position and index 1 the selection end, with -1 meaning not set. applyFilterWithFlags
	 * resets both before filtering.
	 */
	static int[] dimensions = new int[] {-1, -1};

	/**
	 * String.toCharArray returns a fresh array, so decode can overwrite it in place without
	 * touching the literal. A single-character input gets one extra XOR on its only character
	 * before decode runs.
	 */
	private static char[] toCharArray(String chaine) {
		char[] charArray = chaine.toCharArray();
		if(charArray.length == 1) {
			charArray[0] ^= 0x3c;
		}
		return charArray;
	}
	
	/**
	 * Rewrites each character in place by XOR with one of the constants, chosen by the index
	 * modulo 5; indexes 0 and 2 share the same constant. The result is interned, so equal decoded
	 * texts end up as one shared String instance.
	 */
	private static String decode(char[] t) {
		for(int i = 0, length = t.length ; i < length ; ++i) {
			switch (i % 5) {
			case (0): {
				t[i] = (char) ( t[i] ^ 75);
				break;
		}
			case (1): {
				t[i] = (char) ( t[i] ^ 13);
				break;
			}
			case (3): {
				t[i] = (char) ( t[i] ^ 118);
				break;
			}
			case (2): {
				t[i] = (char) ( t[i] ^ 75);
				break;
			}
			default: {
				t[i] = (char) ( t[i] ^ 60);
				break;
			}
			}
		}
		return new String(t).intern();
	}


	
	
	
	/**
	 * Picks strings[2] for the main pattern or strings[3] for the second one. When alphaDoted is
	 * set, that base r becomes r + strings[1] + r + strings[0]; this longer form is used only by
	 * the multiple-address RFC 2822 mode.
	 */
	private final static String buildAlternation(boolean first,boolean alphaDoted) {
		String result;
		if(first) {
			result = strings[2];
			if(alphaDoted) {
				result = result + strings[1] + result + strings[0];
			}
		} else {
			result = strings[3];
			if(alphaDoted) {
				result = result + strings[1] + result + strings[0];
			}
		}
		return result;
	}
	
	/**
	 * Each call returns a new UpperCaseFormatter bound to this mask, so modes that store it in
	 * both filter slots deliberately reuse one instance.
	 */
	private final TextFormatter createUpperCaseFilter() {
		return new UpperCaseFormatter(this);
	}
	
	/**
	 * Returns a DigitFilter bound to this mask; it serves MASQUE_MINUSCULE and both RFC 2822
	 * address modes.
	 */
	private final TextFormatter createLowerCaseFilter() {
		return new DigitFilter(this);
	}
	
	/**
	 * Lettres et chiffres de s, en majuscules, regroupés selon tailles et séparés par sep ;
	 * la dernière taille se répète.
	 */
	static String grouper(String s, char sep, int... tailles) {
		// The capacity is only an initial estimate and the builder grows as needed; an empty s
		// returns an empty string, while an empty tailles throws ArrayIndexOutOfBoundsException at
		// the first letter or digit.
		StringBuilder sb = new StringBuilder(s.length() + tailles.length);
		int groupe = 0, n = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = Character.toUpperCase(s.charAt(i));
			if (!Character.isLetterOrDigit(c)) continue;
			// A separator is written only before the next kept character, never at the end. For
			// example, grouper("ab-12cd", ' ', 2, 3) drops '-', closes group AB, then fills 12C
			// (size 3) and, with the last size repeating, puts D in a new group: "AB 12C D".
			if (n == tailles[groupe]) {
				sb.append(sep);
				n = 0;
				if (groupe < tailles.length - 1) groupe++;
			}
			sb.append(c);
			n++;
		}
		return sb.toString();
	}

	/**
	 * With no main filter the fragment passes through unchanged; applyFilterWithFlags passes the
	 * selection start as keyCode.
	 */
	private String applyFilter(String data,int keyCode,ValueControl editControl) {
		return mainFilter == null ? data : mainFilter.format(data,keyCode,editControl);			
	}
	
	// Vide la saisie si elle commence par l'un de ces caractères
	private String stripLeadingChar(String data) {
		// Only the first character is inspected, so "1(" is kept while "(1" is emptied; an empty
		// input is returned as is. Only MASQUE_CHIFFRE calls this, before the main filter.
		if(data.length() > 0) {
			switch (data.charAt(0)) {
			case '(':
			case '\'':
			case '\u00e8':
			case '\u00e9':
			case '\u00e0':
			case '\u00e7':
			case '&':
			case '\"':
				{
					data = "";
				break;
			}
			// These two characters get the same result as the group above: the whole input is
			// discarded.
			case '_':
			case '-': {
					data = "";
				break;
			}
			}
		}
		return data;
	}
	
	/**
	 * Plain typing path: no assignment is in progress, so the main filter and main pattern check
	 * always run.
	 */
	@Override
	public String applyFilter(ValueControl editControl,String data,final int selectionStart,final int selectionLength) {
		return applyFilterWithFlags(editControl, data, selectionStart, selectionLength, false, false);
	}
		
	/**
	 * Two paths. On assignment, only the second filter runs and no pattern is checked. On typing,
	 * the main filter runs, then the fragment is validated in the context of the whole displayed
	 * text.
	 */
	@Override
	public String applyFilterWithFlags(ValueControl editControl,
			String data, int selectionStart, int selectionLength, boolean affectationEnCours, boolean texteModifie) {
    	// data : saisie de l'utilisateur
		lastInput = null;
		// Cursor and selection end are cleared first, so getCursorPosition and getSelectionEnd
		// report -1 unless they are written again during this call.
		dimensions[0] = -1;
		dimensions[1] = -1;		
		final String result;
		
		if(affectationEnCours) {
			result = filterInput(data,selectionStart,editControl);		
		} else {

			// The leading-character strip is done before the main filter and only in digit mode.
			data = applyFilter(mode == MASQUE_CHIFFRE ? stripLeadingChar(data) : data,selectionStart,editControl);
			
			if(mainPattern != null) {  // Si test de masque nécessaire
				// On reconstitue la chaine résultat en remplaçant ce qui a été sélectionné
				final String texteAffiche = editControl.getTexteAffiche();
				// selectionStart and selectionStart + selectionLength must lie within the
				// displayed text, or substring throws. For example, displayed "12345", start 2,
				// length 1 and typed "9" give "12" + "9" + "45" = "12945".
				final StringBuffer buffer = new StringBuffer(texteAffiche.length() - selectionLength + data.length());
				buffer.append(texteAffiche.substring(0, selectionStart));
	            buffer.append(data);
	            buffer.append(texteAffiche.substring(selectionStart + selectionLength));          
	            // Extra characters are cut, not rejected: with maxLength 4, "12945" is matched as
	            // "1294". The returned fragment itself is not shortened.
	            if(maxLength > 0 && maxLength < buffer.length()) {
	            	// Si la longueur est supérieure à la longueur autorisée
	            	buffer.setLength(maxLength); // On reduit la longueur
	            }
				// The pattern must match the whole rebuilt text, not just a prefix. On success
				// only the filtered fragment is returned, not the rebuilt text.
				if(mainPattern.matcher(buffer.toString()).matches()) {
					result = data;
				} else {
					result = BAD_FORMAT;
				}				
			} else {
				result = data;
			}
		}
		return result;
	}
	
	/**
	 * Records the unformatted input in lastInput only when a second filter exists; otherwise data
	 * comes back unchanged and lastInput keeps its earlier value.
	 */
	public String filterInput(String data, int keyCode, ValueControl editControl) {
		if(secondFilter != null) {
			lastInput = data;
			data = secondFilter.format(data, keyCode, editControl);
		}
		return data;
	}
	
	/**
	 * Reads the shared static slot, so the value may come from the most recent call on any
	 * InputMask instance.
	 */
	@Override
	public final int getCursorPosition() {
		return dimensions[0];
	}
	
	/**
	 * Same shared array as getCursorPosition, at index 1.
	 */
	public final int getSelectionEnd() {
		return dimensions[1];
	}	
	
	/**
	 * Clears patterns, filters and the last input, but leaves mode and maxLength as they were, so
	 * getMode and getMaxLength still report the old mask's values.
	 */
	@Override
	public void reset() {
		mainPattern = null;
		mainFilter = null;
		secondPattern = null;
		secondFilter = null;
		// Set to null here, unlike setMask which uses an empty string, so callers of
		// getHintMessage must handle both.
		hintMessage = null;
		lastInput = null;
	}
	
	/**
	 * Without a main pattern, every text counts as matching.
	 */
	public boolean matchesMainPattern(String data) {
		return mainPattern != null ? mainPattern.matcher(data).matches() : true;
	}
	
	/**
	 * Same rule as matchesMainPattern: returns true when the current mask sets no second pattern.
	 */
	public boolean matchesSecondPattern(String data) {
		return secondPattern != null ? secondPattern.matcher(data).matches() : true;
	}	
	
	/**
	 * Each call starts from a blank state, then the case for the mode fills in only what that mask
	 * needs.
	 */
	public void setMask(int _mode) {
		mode = (_mode >=0 && _mode < MASQUE_UNDEF  ? _mode : MASQUE_VIDE);
		// Everything is cleared first so settings from a previous mask cannot carry over to one
		// that does not set them.
		mainPattern = null;
		mainFilter = null;
		secondPattern = null;
		secondFilter = null;
		hintMessage = "";
		maxLength = -1;

		// Several masks share pattern indexes and differ only in cap or hint: for example, the two
		// INSEE masks use strings[121] with caps 13 and 15, and the French, Italian, Spanish and
		// Greek postal codes share strings[76] and strings[97].
		switch(mode) {
		case MASQUE_DEBUT_MAJUSCULE: {
			// Masque Debut Majuscule
			mainFilter = new CapitalizeFormatter(this);
			// Using the same formatter for both slots makes typed and assigned text get the same
			// capitalisation.
			secondFilter = mainFilter; 
			break;
		}
		case MASQUE_MAJUSCULE: {
			// Masque Majuscule
			mainFilter = createUpperCaseFilter();
			secondFilter = mainFilter; 
			break;
		}
		case MASQUE_MINUSCULE: {
			// Masque Minuscule
			mainFilter = createLowerCaseFilter();
			secondFilter = mainFilter;
			break;
		}
		case MASQUE_LETTRE: {
			// Lettre
			mainPattern = Pattern.compile(strings[66]);  //$NON-NLS$
			break;			
		}
		case MASQUE_CHIFFRE: {
			// Masque Chiffre
			mainPattern = Pattern.compile(strings[84]); //$NON-NLS$
			break;
		}
		case MASQUE_LETTRE_CHIFFRE: {
			// Lettre+Chiffre
			mainPattern = Pattern.compile(strings[81]);  //$NON-NLS$
			break;						
		}
		case MASQUE_LETTRE_MAJUSCULE: {
			// Lettre maj
			mainPattern = Pattern.compile(strings[66]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = mainFilter; 
			break;						  
		}
		case MASQUE_LETTRE_CHIFFRE_MAJUSCULE: {
			mainPattern = Pattern.compile(strings[81]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = mainFilter; 
			break;		
		}		
		case MASQUE_LETTRE_LETTRE_CHIFFRE: {
			// The upper-case variant below uses the same pattern but sets no second filter, so
			// assigned values are not upper-cased for it.
			mainPattern = Pattern.compile(strings[64]);  //$NON-NLS$			
			break;								
		}			
		case MASQUE_LETTRE_MAJUSCULE_CHIFFRE: {
			mainPattern = Pattern.compile(strings[64]);  //$NON-NLS$			
			mainFilter = createUpperCaseFilter();
			break;								
		}			
		case MASQUE_TELEPHONE: {
			mainPattern = Pattern.compile(strings[18]); //$NON-NLS$
			break;								
		}
		case MASQUE_NOM_FICHIER_SANS_CHEMIN: {
			mainPattern = Pattern.compile(strings[10]);  //$NON-NLS$
			// Both file-name masks cut the rebuilt text to 255 characters before matching.
			maxLength = 255;
			break;
		}
		case MASQUE_NOM_FICHIER: {
			mainPattern = Pattern.compile(strings[46]); //$NON-NLS$
			maxLength = 255;
			break;
		}
		case MASQUE_NOMBRE: {
			// Only this mode pairs the number pattern with a NumberFilter; it sets no cap, so the
			// text is never cut.
			mainPattern = Pattern.compile(strings[106]);  //$NON-NLS$
			mainFilter = new NumberFilter(this);
			break;
		}
		case MASQUE_INSEE: {
			mainPattern = Pattern.compile(strings[121]);  //$NON-NLS$
			maxLength = 13;		
			hintMessage = WDMSG.formatPatternNoArgs(strings[94]);
			break;
		}
		case MASQUE_INSEE_CLE: {
			mainPattern = Pattern.compile(strings[121]);  //$NON-NLS$
			maxLength = 15;
			hintMessage = WDMSG.formatPatternNoArgs(strings[89]);
			break;			
		}
		case MASQUE_MAIL: {
			mainPattern = Pattern.compile(strings[17]);  //$NON-NLS$
			maxLength = 255;
			hintMessage = WDMSG.formatPatternNoArgs(strings[45]);
			break;
		}
		case MASQUE_MAJUSCULE_SANS_ACCENT: {
			// Typing goes through the normalising upper-case formatter, while assigned values get
			// the plain upper-case filter.
			mainFilter = new NormalizedUpperCaseFormatter(this);
			secondFilter = createUpperCaseFilter(); 
			break;
		}
		case MASQUE_PATRONYME: {
			mainPattern = Pattern.compile(strings[70]);  //$NON-NLS$
			break;
		}
		case MASQUE_PATRONYME_MAJUSCULE: {
			mainPattern = Pattern.compile(strings[70]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			break;
		}
		case MASQUE_TELEPHONE_FR: {
			mainPattern = Pattern.compile(strings[12]);  //$NON-NLS$
			// The formatter used while typing differs from the one used on assignment; the
			// 14-character cap applies only to the typing check.
			mainFilter = new DecimalPointFilter(this);	
			secondFilter = new ReplaceFilterTwo(this);
			maxLength = 14;
			break;	
		}
		case MASQUE_ADRESSE_IP: {
			mainPattern = Pattern.compile(strings[104]);  //$NON-NLS$
			mainFilter = new DecimalInputFormatter(this);			
			// IPv4 uses a distinct second pattern; because the cap is 15, longer text is cut
			// before matching against the main pattern.
			secondPattern = Pattern.compile(strings[65]);  //$NON-NLS$
			maxLength = 15;
			hintMessage = WDMSG.formatPatternNoArgs(strings[88]);
			break;		
		}
		case MASQUE_ADRESSE_IP_V6: {
			mainPattern = Pattern.compile(strings[108]);  //$NON-NLS$			
			secondPattern = Pattern.compile(strings[25]);  //$NON-NLS$
			hintMessage = WDMSG.formatPatternNoArgs(strings[7]);
			maxLength = 39;
			break;		
		}
		case MASQUE_NUM_SIREN: {
			// The Netherlands mask uses the same two patterns and the same 9-character cap but no
			// filters or formatter.
			mainPattern = Pattern.compile(strings[26]);  //$NON-NLS$
			mainFilter = new CheckDigitFilter(this);
			secondPattern = Pattern.compile(strings[55]);  //$NON-NLS$
			secondFilter = new GroupByThreeFormatter(this);
			maxLength = 9;
			hintMessage = WDMSG.formatPatternNoArgs(strings[69]);
			break;		
		}
		case MASQUE_NUM_SIRET: {
			mainPattern = Pattern.compile(strings[36]);  //$NON-NLS$
			mainFilter = new SuffixCheckFormatter(this);
			secondPattern = Pattern.compile(strings[42]);  //$NON-NLS$
			secondFilter = new GroupOfThreeSpacesFilter(this);
			maxLength = 14;
			hintMessage = WDMSG.formatPatternNoArgs(strings[23]);
			break;		
		}
		case MASQUE_ADRESSE_MAC: {
			mainPattern = Pattern.compile(strings[47]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[48]);  //$NON-NLS$
			secondFilter = new MacAddressFormatter(this);
			maxLength = 17;
			hintMessage = WDMSG.formatPatternNoArgs(strings[6]);
			break;
		}
		case MASQUE_ADRESSE_EMAIL_RFC2822: {
			mainPattern = Pattern.compile(buildAlternation(true,false));  //$NON-NLS$
			secondPattern = Pattern.compile(buildAlternation(false, false));  //$NON-NLS$
			mainFilter = createLowerCaseFilter();
			// Integer.MAX_VALUE leaves the cap test active but never reached, so in practice the
			// text is never cut.
			maxLength = Integer.MAX_VALUE;
			hintMessage = WDMSG.formatPatternNoArgs(strings[107]);
			break;
		}
		case MASQUE_ADRESSE_EMAIL_RFC2822_MULT: {
			// Same setup as the single-address mode except for the alphaDoted form of both
			// alternations.
			mainPattern = Pattern.compile(buildAlternation(true,true));  //$NON-NLS$
			secondPattern = Pattern.compile(buildAlternation(false, true));  //$NON-NLS$
			mainFilter = createLowerCaseFilter();
			maxLength = Integer.MAX_VALUE;
			hintMessage = WDMSG.formatPatternNoArgs(strings[107]);
			break;
		}		
		case MASQUE_NOMBRE_ROMAIN: {
			mainPattern = Pattern.compile(strings[72]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[35]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			maxLength = Integer.MAX_VALUE;
			hintMessage = WDMSG.formatPatternNoArgs(strings[11]);
			break;
		}
		case MASQUE_CODE_POSTAL_FR: {
			mainPattern = Pattern.compile(strings[76]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[97]);  //$NON-NLS$
			maxLength = 5;
			hintMessage = WDMSG.formatPatternNoArgs(strings[93]);
			break;
		}
		case MASQUE_COMPTE_BANCAIRE: {
			// The only mode whose main pattern comes from a label field rather than the strings
			// table.
			mainPattern = Pattern.compile(LABEL_TEXT_E);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[110]);  //$NON-NLS$
			mainFilter = new SpaceEveryFourFilter(this);
			secondFilter = new BankAccountFormatter(this);			
			maxLength = 42;
			hintMessage = WDMSG.formatPatternNoArgs(strings[120]);
			break;
		}
		case MASQUE_CARTE_VISA: {
			mainPattern = Pattern.compile(strings[22]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[53]);  //$NON-NLS$
			secondFilter = new ReplaceFilterSeven(this);		
			maxLength = 19;
			hintMessage = WDMSG.formatPatternNoArgs(strings[85]);
			break;
		}
		case MASQUE_CARTE_AM_EXP: {
			mainPattern = Pattern.compile(strings[77]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[13]);  //$NON-NLS$
			secondFilter = new AmexCardFormatter(this);
			maxLength = 17;
			hintMessage = WDMSG.formatPatternNoArgs(strings[59]);			
			break;		
		}
		case MASQUE_NUM_SECU_UK:  {
			mainPattern = Pattern.compile(strings[4]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[90]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = new UkIdFormatter(this);
			maxLength = 13;
			hintMessage = WDMSG.formatPatternNoArgs(strings[62]);			
			break;
		}
		case MASQUE_NUM_SECU_US: {
			mainPattern = Pattern.compile(strings[51]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[37]);  //$NON-NLS$
			secondFilter = new ReplaceFilterThree(this);			
			maxLength = 11;
			hintMessage = WDMSG.formatPatternNoArgs(strings[116]);						
			break;
		}
		case MASQUE_NUM_SECU_CANADA: {
			mainPattern = Pattern.compile(strings[102]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[105]);  //$NON-NLS$
			mainFilter = new CanadaIdFilter(this);
			secondFilter = new CanadaIdFormatter(this);
			maxLength = 11;
			hintMessage = WDMSG.formatPatternNoArgs(strings[49]);						
			break;
		}
		case MASQUE_NUM_SECU_AUSTRALIE: {
			mainPattern = Pattern.compile(strings[98]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[44]);  //$NON-NLS$
			maxLength = 10;
			hintMessage = WDMSG.formatPatternNoArgs(strings[31]);									
			break;
		}
		case MASQUE_NUM_SECU_BELGIQUE: {
			mainPattern = Pattern.compile(strings[74]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[80]);  //$NON-NLS$
			secondFilter = new BelgiumIdFormatter(this);
			maxLength = 13;
			hintMessage = WDMSG.formatPatternNoArgs(strings[54]);
			break;
		}
		case MASQUE_NUM_SECU_ESPAGNE: {
			mainPattern = Pattern.compile(strings[118]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[111]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = new ReplaceFilterEight(this);
			maxLength = 10;
			hintMessage = WDMSG.formatPatternNoArgs(strings[20]);									
			break;
		}
		case MASQUE_NUM_SECU_GRECE: {
			mainPattern = Pattern.compile(strings[41]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[112]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = new GreeceIdFormatter(this);
			maxLength = 7;
			hintMessage = WDMSG.formatPatternNoArgs(strings[82]);												
			break;
		}
		case MASQUE_NUM_SECU_ITALIE: {
			mainPattern = Pattern.compile(strings[60]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[79]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = new ReplaceFilterFive(this);
			maxLength = 20;
			hintMessage = WDMSG.formatPatternNoArgs(strings[33]);
			break;
		}
		case MASQUE_NUM_SECU_PAYS_BAS: {
			// Same patterns and cap as MASQUE_NUM_SIREN, without the check-digit filter or the
			// grouping formatter.
			mainPattern = Pattern.compile(strings[26]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[55]);  //$NON-NLS$
			maxLength = 9;
			hintMessage = WDMSG.formatPatternNoArgs(strings[29]);									
			break;
		}
		case MASQUE_NUM_SECU_SINGAPOUR: {
			mainPattern = Pattern.compile(strings[34]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[67]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = new SingaporeIdFormatter(this);
			maxLength = 11;
			hintMessage = WDMSG.formatPatternNoArgs(strings[58]);									
			break;
		}
		case MASQUE_NUM_SECU_BRESIL: {
			mainPattern = Pattern.compile(strings[63]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[68]);  //$NON-NLS$
			maxLength = 11;
			hintMessage = WDMSG.formatPatternNoArgs(strings[5]);
			break;
		}
		case MASQUE_ISBN_10: {
			mainPattern = Pattern.compile(strings[39]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[99]);  //$NON-NLS$
			mainFilter = new IsbnHyphenFilter(this);
			maxLength = 13;
			hintMessage = WDMSG.formatPatternNoArgs(strings[92]);									
			break;
		}
		case MASQUE_CODE_POSTAL_ALL: {
			// Upper-cases typed text, has a 6-character cap and sets no second filter.
			mainPattern = Pattern.compile(strings[9]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[113]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			maxLength = 6;
			hintMessage = WDMSG.formatPatternNoArgs(strings[8]);									
			break;
		}
		case MASQUE_CODE_POSTAL_AUT: {
			// Austrian, Australian, Belgian and Swiss codes share these patterns and the
			// 4-character cap, and differ only in their hint.
			mainPattern = Pattern.compile(strings[78]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[28]);  //$NON-NLS$
			maxLength = 4;
			hintMessage = WDMSG.formatPatternNoArgs(strings[101]);									
			break;
		}
		case MASQUE_CODE_POSTAL_AUS: {
			mainPattern = Pattern.compile(strings[78]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[28]);  //$NON-NLS$
			maxLength = 4;
			hintMessage = WDMSG.formatPatternNoArgs(strings[21]);												
			break;
		}
		case MASQUE_CODE_POSTAL_BEL: {
			mainPattern = Pattern.compile(strings[78]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[28]);  //$NON-NLS$
			maxLength = 4;
			hintMessage = WDMSG.formatPatternNoArgs(strings[109]);												
			break;
		}
		case MASQUE_CODE_POSTAL_CAN: {
			mainPattern = Pattern.compile(strings[19]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[75]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = new CanadaPostalCodeFormatter(this);
			maxLength = 7;
			hintMessage = WDMSG.formatPatternNoArgs(strings[40]);												
			break;
		}
		case MASQUE_CODE_POSTAL_PB: {
			mainPattern = Pattern.compile(strings[96]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[15]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = new PbPostalCodeFormatter(this);
			maxLength = 7;
			hintMessage = WDMSG.formatPatternNoArgs(strings[38]);															
			break;
		}
		case MASQUE_CODE_POSTAL_ITA: {
			mainPattern = Pattern.compile(strings[76]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[97]);  //$NON-NLS$
			maxLength = 5;
			hintMessage = WDMSG.formatPatternNoArgs(strings[95]);
			break;
		}
		case MASQUE_CODE_POSTAL_ESP: {
			mainPattern = Pattern.compile(strings[76]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[97]);  //$NON-NLS$
			maxLength = 5;
			hintMessage = WDMSG.formatPatternNoArgs(strings[32]);
			break;
		}
		case MASQUE_CODE_POSTAL_UK: {
			mainPattern = Pattern.compile(strings[27]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[103]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = new UkPostalCodeFormatter(this);
			maxLength = 8;
			hintMessage = WDMSG.formatPatternNoArgs(strings[117]);	
			break;
		}		
		case MASQUE_CODE_POSTAL_US: {
			mainPattern = Pattern.compile(strings[87]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[100]);  //$NON-NLS$
			maxLength = 10;
			hintMessage = WDMSG.formatPatternNoArgs(strings[52]);
			break;
		}
		case MASQUE_CODE_POSTAL_BRE: {
			mainPattern = Pattern.compile(strings[119]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[91]);  //$NON-NLS$
			secondFilter = new ReplaceFilterFour(this);
			maxLength = 9;
			hintMessage = WDMSG.formatPatternNoArgs(strings[30]);	
			break;
		}
		case MASQUE_CODE_POSTAL_GRE: {
			mainPattern = Pattern.compile(strings[76]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[97]);  //$NON-NLS$
			maxLength = 5;
			hintMessage = WDMSG.formatPatternNoArgs(strings[43]);
			break;
		}
		case MASQUE_CODE_POSTAL_POR: {
			mainPattern = Pattern.compile(strings[14]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[115]);  //$NON-NLS$
			mainFilter = createUpperCaseFilter();
			secondFilter = new ReplaceFilterSix(this);
			maxLength = 38;
			hintMessage = WDMSG.formatPatternNoArgs(strings[61]);		
			break;
		}
		case MASQUE_CODE_POSTAL_SING:  {
			mainPattern = Pattern.compile(strings[73]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[86]);  //$NON-NLS$
			maxLength = 6;
			hintMessage = WDMSG.formatPatternNoArgs(strings[56]);		
			break;
		}
		case MASQUE_CODE_POSTAL_SUI: {
			mainPattern = Pattern.compile(strings[78]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[28]);  //$NON-NLS$
			maxLength = 4;
			hintMessage = WDMSG.formatPatternNoArgs(strings[83]);
			break;
		}
		case MASQUE_ISBN_13:  {
			mainPattern = Pattern.compile(strings[16]);  //$NON-NLS$
			mainFilter = new CheckDigitFormatter(this);
			secondPattern = Pattern.compile(strings[71]);  //$NON-NLS$
			maxLength = 17;
			hintMessage = WDMSG.formatPatternNoArgs(strings[92]);		
			break;
		}
		case MASQUE_RIB:  {
			mainPattern = Pattern.compile(strings[24]);  //$NON-NLS$
			secondPattern = Pattern.compile(strings[114]);  //$NON-NLS$
			mainFilter = new SpaceAtGroupEdgesFilter(this);
			secondFilter = new RibFormatter(this);
			maxLength = 26;
			hintMessage = WDMSG.formatPatternNoArgs(strings[57]);		
			break;
		}
		case MASQUE_MAIL_MULTIPLE:  {
			mainPattern = Pattern.compile(strings[50]);  //$NON-NLS$
			maxLength = Integer.MAX_VALUE;
			hintMessage = WDMSG.formatPatternNoArgs(strings[45]);
			break;
		}
		// Reached for MASQUE_VIDE, for the value 46 (unused among the cases here) and for any
		// number the earlier range check let through without a case; the cleared state stays as
		// is.
		default: {
			mode = MASQUE_VIDE;
			break;
		}
		}
	}

	/**
	 * Ignores the new text; this mask keeps no copy of the control's content.
	 */
	@Override
	public void setText(String newText) {
	}
	
	/**
	 * Reports valid without checking anything; validity is decided per keystroke in
	 * applyFilterWithFlags instead.
	 */
	@Override
	public boolean isValid() {
		return true;
	}


	/**
	 * Returns the mode after normalisation, so it can differ from the value passed to setMask.
	 */
	public final int getMode() {
		return mode;
	}


	/**
	 * -1 when the mask sets no cap; Integer.MAX_VALUE for the modes that set an unbounded one.
	 */
	public final int getMaxLength() {
		return maxLength;
	}


	/**
	 * Non-null only right after filterInput ran with a second filter; cleared by every
	 * applyFilterWithFlags call and by reset.
	 */
	public final String getLastInput() {
		return lastInput;
	}


	/**
	 * Empty when the mask sets no hint, null after reset, otherwise the text returned by
	 * WDMSG.formatPatternNoArgs at setMask time.
	 */
	public final String getHintMessage() {
		return hintMessage;
	}



	
}
