/*
 * Drives masked keyboard entry of a date, a time or a date-time in a text control, and converts
 * between the text the user sees and a compact stored value. setText turns a mask string into a
 * list with one entry per editable position, each pointing at the Segment that covers it, plus a
 * template text handed to a MaskedInput. Each keystroke goes through applyFilter, is checked by a
 * per-segment traiterCaractere* rule that also moves the selection, and the new text is parsed
 * back by parserDate/parserHeure and pushed to the control through formaterValeur. In the other
 * direction, appliquerValeur reads a stored value in the layout chosen by definirType and rebuilds
 * the display with formater. definirType has to run before setText, because the mask analysis
 * reads the date-time flag that definirType sets.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;

public class DateTimeMask implements Filter
{
  /**
   * Private numeric codes that repeat the values of the public TYPE_RETOUR_* constants (codeHhmm
   * and TYPE_RETOUR_HHMM are both 9, for instance); typeAmPm and typeAmPmLong hold 16 and 17, the
   * same numbers this class uses as Segment types for the AM/PM segment and the three-character C
   * segment.
   */
  private  static final int typeHhmmssCc=11;
  private  static final int codeHhmmss2=12;
  private  static final int codeFormatLong=15;
  private  static final int codeHhmm=9;
  private  static final int codeHhmmss=10;
  private  static final int codeAaaammjj2=3;
  private  static final int anneeMax=2089;
  private  static final int codeAaaammjjhhmmss=8;
  private  static final int codeAaaammjjhhmmssccc=14;
  private  static final int codeAaaammjj=1;
  private  static final int codeAammjj=2;
  private  static final int codeTelQuel=0;
  private  static final int typeAmPm=16;
  /**
   * Base for two-digit years: appliquerValeur adds anneeBase + 100 to them, so "24" gives 24 +
   * 1900 + 100 = 2024, and every two-digit year lands between 2000 and 2099.
   */
  private  static final int anneeBase=1900;
  private  static final int codeMmjjaa=7;
  private  static final int codeJjmmaa=5;
  private  static final int codeJjmmaaaa2=13;

  /**
   * Public codes for the layout of the stored value that formaterValeur writes and appliquerValeur
   * reads; definirType picks one from a format label through typeDepuisLibelle. The variants
   * ending in 2 put separators between the parts ('-' for dates, ':' for times), the others are
   * plain digit runs.
   */
  public static final int TYPE_RETOUR_HHMMSSCC=11;

  public static final int TYPE_RETOUR_HHMMSS2=12;

  /**
   * Stored value is the raw display text of the input, copied with no conversion in either
   * direction.
   */
  public static final int TYPE_RETOUR_TEL_QUEL=0;

  public static final int TYPE_RETOUR_HHMMSS=10;

  public static final int TYPE_RETOUR_AAAAMMJJHHmmSSCCC=14;

  public static final int TYPE_RETOUR_JJMMAA=5;

  public static final int TYPE_RETOUR_JJMMAAAA2=13;

  public static final int TYPE_RETOUR_AAAAMMJJ=1;

  private static final int codeJjmmaaaa=4;

  public static final int TYPE_RETOUR_AAAAMMJJ2=3;

  private static final int codeMmjjaaaa=6;
  private static final int typeAmPmLong=17;

  public static final int TYPE_RETOUR_AAAAMMJJHHmmSS=8;

  public static final int TYPE_RETOUR_AAMMJJ=2;

  public static final int TYPE_RETOUR_MMJJAAAA=6;

  public static final int TYPE_RETOUR_HHMM=9;

  public static final int TYPE_RETOUR_JJMMAAAA=4;

  public static final int TYPE_RETOUR_MMJJAA=7;
  /**
   * Sentinel masks recognised by setText: each is replaced by the project's date and/or time
   * format, and the date and time ones also set the picker flag.
   */
  public static final String MASQUE_DATE_PICKER=decoderChaine(convertirEnChars(""));
  public static final String MASQUE_DATETIME_PICKER=decoderChaine(convertirEnChars(""));
  public static final String MASQUE_TIME_PICKER=decoderChaine(convertirEnChars(""));

  /**
   * Marks an empty position in the display text; the parsing and formatting code compares with the
   * literal '_' rather than with this constant.
   */
  public static final char CARACTERE_VIDE='_';
  // Libellés chiffrés, décodés au chargement de la classe
  private  static final String[] libelles={
    decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),
    decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),
    decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),
    decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),
    decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),
    decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),
    decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars("")),decoderChaine(convertirEnChars(""))
  };

  /**
   * Mask text as last given to setText, after the project-default substitution; toString returns
   * it and formater walks it character by character.
   */
  private String masque="";
  /**
   * Template text built by analyserMasque; once analysis ends it keeps only the span from the
   * start of the first editable segment to the end of the last one.
   */
  private StringBuffer tampon=new StringBuffer("");
  /**
   * Chooses between date handling (dateValeur) and time handling (heureValeur); a date-time mask
   * also needs estDateHeure.
   */
  private boolean estDate=true;
  /**
   * Set only by definirType, from the return type; analyserMasque and formater read it to decide
   * whether H, M, S and C letters in a date mask are time parts or literals.
   */
  private boolean estDateHeure=false;
  /**
   * Fixed at 0 by the constructor; it is added to every selection offset computed by the character
   * rules.
   */
  private final int decalageInitial;
  /**
   * One entry per character of the analysed mask: null for a literal character, otherwise the
   * Segment covering that position, repeated once per position it spans. After analyserMasque it
   * is trimmed to the editable span, so index 0 is the first segment's first position.
   */
  private ArrayList elements;
  /**
   * Index in the untrimmed element list of the first segment's start; segment positions are
   * absolute in that list, so code subtracts debutMasque to get an index into the display text. -1
   * means no segment has been seen yet.
   */
  private int debutMasque;
  /**
   * Same start as debutMasque but measured in the template text; analyserMasque uses it with
   * finTampon to cut the template.
   */
  private int debutTampon;
  /**
   * End (exclusive) of the last segment in the untrimmed element list; finTampon is the matching
   * end in the template text.
   */
  private int finMasque;
  private int finTampon;
  /**
   * Selection the control should show after the last keystroke; the character rules write it and
   * getCursorPosition/getMaxLength hand it back.
   */
  private int debutSelection=0;
  private int finSelection=0;
  /**
   * Date parsed from the display text or from a stored value; null means no usable date, in which
   * case the formatting methods return "".
   */
  private WDDate dateValeur=null;
  /**
   * Time parsed from the display text or from a stored value, carrying an AM/PM marker when the
   * mask uses one; null means no usable time.
   */
  private WDHeure heureValeur=null;
  /**
   * Layout of the stored value; the constructor picks a default by estDate and definirType
   * overrides it.
   */
  private int typeRetour=TYPE_RETOUR_AAAAMMJJ;
  /**
   * True when the mask holds an AM/PM marker (see contientAmPm); it switches hour entry and hour
   * parsing to the twelve-hour rules.
   */
  private boolean avecAmPm=false;
  /**
   * When true, month tokens in a date mask become zero-length segments, so the month is shown but
   * cannot be typed.
   */
  private boolean moisLettres=false;
  /**
   * Highest Segment type seen while analysing the mask, one value for date types (0 to 9) and one
   * for time types (10 to 14 and 17); formaterValeur compares maxTypeHeure with 12, 13, 14 and 17
   * to know which time parts the mask lacks.
   */
  private int maxTypeDate=-1;
  private int maxTypeHeure=-1;
  /**
   * Set by setText when the mask was the date or time picker sentinel; read back through
   * getPicker.
   */
  private boolean picker=false;
  /**
   * Control that receives the stored value through modifValeurInterne after each change.
   */
  private ValueControl composant=null;
  /**
   * Masked text buffer that holds what the user sees; every edit goes through it and
   * parserDate/parserHeure read its display text.
   */
  private MaskedInput saisie=null;
  /**
   * Starts with no segments (all span indices -1) and a default return type by kind: AAAAMMJJ for
   * dates, HHMMSS for times. estDateHeure stays false until definirType runs, and no mask exists
   * until setText is called.
   */
  public DateTimeMask(ValueControl composant, boolean estDate) {
		super();
		this.decalageInitial=0;
		this.elements=new ArrayList();
		this.debutMasque=-1;
		this.debutTampon=-1;
		this.finMasque=-1;
		this.finTampon=-1;
		this.estDate=estDate;
		this.composant=composant;
		if (this.estDate) this.typeRetour=TYPE_RETOUR_AAAAMMJJ;
		else this.typeRetour=TYPE_RETOUR_HHMMSS;
		this.saisie=new MaskedInput();
	}
	/**
	 * Validates one typed character at a display position and returns the text to insert there, or
	 * "" to refuse it. Separators only move the selection; other characters go to the rule of the
	 * segment at that position, which also sets debutSelection/finSelection for the next
	 * keystroke. Out-of-range positions are refused.
	 */
	private String traiterCaractere(char x, int position) {
		String resultat="";
		if (position<0|| position>=this.elements.size()) return resultat;
		Segment segment=(Segment)this.elements.get(position);

		// Tests spéciaux : on peut quitter le champ
		if (x=='/' || x==' ' || x==':') {
			positionnerCurseur(position, segment);
			// Label 19 works as a marker value: applyFilter compares the result with it and, when
			// it matches, keeps the moved selection without editing the text.
			return fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[19];
		}

		// Si ce n'est pas le séparateur, il doit s'agir d'un chiffre (ou de A/P en mode AM/PM)
		if (!Character.isDigit(x)) {
			// Letters are refused unless the mask has an AM/PM marker, and even then only A and P
			// (either case) get past this check.
			if (!this.avecAmPm) return "";
			if (Character.toUpperCase(x)=='P' || Character.toUpperCase(x)=='A') {
				 // OK
			} else return "";
		}
		// A null entry is a literal character of the mask, so nothing can be typed there.
		if (segment == null) return "";
		// Offset of the keystroke inside its segment. Positions are relative to the trimmed list
		// while segment positions are absolute, so with debutMasque 2, a segment starting at
		// absolute 5 and a keystroke at position 4, carReel is 4 + 2 - 5 = 1, the segment's second
		// character.
		int carReel=position+this.debutMasque-segment.getPosition();
		// Dispatch on Segment type as built by analyserMasque: 0 and 1 come from year tokens, 4
		// and 5 from month tokens, 8 and 9 from day tokens, 10 and 11 from H, 12 from minute
		// tokens, 13 from S, 14 and 17 from C tokens and 16 from the AM/PM marker. Types 2, 3, 6
		// and 7 never reach here because they take no positions.
		switch (segment.getType()) {
			case 0:
				resultat=traiterCaractereNumerique(x, segment, position, carReel);
				break;
			case 1:
				resultat=traiterCaractereDefaut(x, segment, position, carReel);
				break;
			case 4:
			case 5:
				resultat=traiterCaractereMois(x, segment, position, carReel);
				break;
			case 8:
			case 9:
				resultat=traiterCaractereJourMois(x, segment, position, carReel);
				break;
			case 10:
			case 11:
				resultat=traiterCaractereAnnee(x, segment, position, carReel);
				break;
			case 12:
			case 13:
				resultat=traiterCaractereHeure(x, segment, position, carReel);
				break;
			case 14:
				resultat=traiterCaractereBorneDefaut2(x, segment, position, carReel);
				break;
			case 16:
				resultat=traiterCaractereAmPm(x, segment, position, carReel);
				break;
			case 17:
				resultat=traiterCaractereBorneDefaut(x, segment, position, carReel);
				break;
			default:
				resultat="";
				break;
		}

		return resultat;
	}
	/**
	 * Maps a return-type code to its format label. TYPE_RETOUR_TEL_QUEL gives "", while
	 * TYPE_RETOUR_AAAAMMJJ has no case of its own and, like any unknown code, gets label 16, which
	 * typeDepuisLibelle maps back to TYPE_RETOUR_AAAAMMJJ.
	 */
	public static String libelleType(int type) {
		String libelleType="";
		switch (type) {
			case TYPE_RETOUR_TEL_QUEL: libelleType="";break;
			case TYPE_RETOUR_AAMMJJ: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[13];break;
			case TYPE_RETOUR_AAAAMMJJ2: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[14];break;
			case TYPE_RETOUR_JJMMAAAA: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[15];break;
			case TYPE_RETOUR_JJMMAA: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[7];break;
			case TYPE_RETOUR_MMJJAAAA: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[12];break;
			case TYPE_RETOUR_MMJJAA: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[8];break;
			case TYPE_RETOUR_AAAAMMJJHHmmSS: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[4];break;
			case TYPE_RETOUR_HHMM: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[6];break;
			case TYPE_RETOUR_HHMMSS: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[9];break;
			case TYPE_RETOUR_HHMMSSCC: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[10];break;
			case TYPE_RETOUR_HHMMSS2: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[3];break;
			case TYPE_RETOUR_JJMMAAAA2: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[5];break;
			case TYPE_RETOUR_AAAAMMJJHHmmSSCCC: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[11];break;
			default: libelleType=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[16];break;
		}
		return libelleType;
	}

	/**
	 * Builds the stored value from dateValeur/heureValeur in the layout given by typeRetour. When
	 * formaterLong is true, time parts the mask does not contain (judged from maxTypeHeure) are
	 * written as label 2 or label 20 instead of the parsed digits. Returns "" when the value
	 * matching estDate is null.
	 */
	private String formaterValeur(boolean formaterLong) {
		//
		// Pas de date = rien
		if (this.estDate && this.dateValeur==null) return "";
		if (!this.estDate && this.heureValeur==null) return "";
		StringBuffer resultat=new StringBuffer("");
		String heureTxt="";
		 //
		 // Modification de l'heure, si c'est un format AM/PM
		if (this.heureValeur!=null) {
			heureTxt=this.heureValeur.getChaineHeure();
			try {
				// A marker equal to label 17 moves hours below 12 up by twelve, so "03" becomes
				// "15"; a marker equal to label 18 turns hour 12 into label 2.
				if (this.heureValeur.getAMPM().equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17])) {
					int heure=Integer.parseInt(this.heureValeur.getChaineHeure());
					if (heure<12) {
						heure+=12;
						heureTxt=""+heure;
					}
				} else if (this.heureValeur.getAMPM().equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18])) {
					if (Integer.parseInt(this.heureValeur.getChaineHeure())==12) {
						heureTxt=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2];
					}
				}
			} catch (Exception e) {
			}
		}

		// Each case concatenates padded parts from WDDate/WDHeure; unknown codes leave the result
		// empty.
		switch (typeRetour) {
			case TYPE_RETOUR_TEL_QUEL:
					resultat.append(this.saisie.getDisplayText());
					break;
			case TYPE_RETOUR_AAAAMMJJ:
					resultat
						.append(this.dateValeur.getChaineAnnee())
						.append(this.dateValeur.getChaineMois())
						.append(this.dateValeur.getChaineJour());
					break;
			case TYPE_RETOUR_AAAAMMJJ2:
					resultat
						.append(this.dateValeur.getChaineAnnee())
						.append('-')
						.append(this.dateValeur.getChaineMois())
						.append('-')
						.append(this.dateValeur.getChaineJour());
					break;
			// Two-digit year layouts keep characters 2 and 3 of the four-digit year: "2024" gives
			// "24".
			case TYPE_RETOUR_AAMMJJ:
					resultat
						.append(this.dateValeur.getChaineAnnee().substring(2,4))
						.append(this.dateValeur.getChaineMois())
						.append(this.dateValeur.getChaineJour());
					break;
			case TYPE_RETOUR_AAAAMMJJHHmmSS: case TYPE_RETOUR_AAAAMMJJHHmmSSCCC:
					resultat
						.append(this.dateValeur.getChaineAnnee())
						.append(this.dateValeur.getChaineMois())
						.append(this.dateValeur.getChaineJour());
					// A date-time value with no time yet gets label 65 appended after the eight
					// date digits.
					if (this.heureValeur==null) {
						resultat
							.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[65]);
						break;
					} else {
						// Minutes are taken from the time unless formaterLong is set and no type
						// above 11 was seen (no minute segment); seconds likewise need a type
						// above 12.
						resultat
							.append(heureTxt)
							.append(maxTypeHeure<12 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]:this.heureValeur.getChaineMinute())
							.append(maxTypeHeure<13 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]:this.heureValeur.getChaineSeconde());
						// Only the long date-time layout appends milliseconds, padded with label
						// 20 when formaterLong is set and no three-character C segment (type 17)
						// exists.
						if (typeRetour==TYPE_RETOUR_AAAAMMJJHHmmSSCCC) {
							resultat.append(maxTypeHeure<17 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[20]:this.heureValeur.getChaineMilliseconde());
						}
					}
					break;
			case TYPE_RETOUR_JJMMAAAA:
					resultat
					.append(this.dateValeur.getChaineJour())
					.append(this.dateValeur.getChaineMois())
					.append(this.dateValeur.getChaineAnnee());
					break;
			case TYPE_RETOUR_JJMMAAAA2:
					resultat
					.append(this.dateValeur.getChaineJour())
					.append('-')
					.append(this.dateValeur.getChaineMois())
					.append('-')
					.append(this.dateValeur.getChaineAnnee());
					break;
			case TYPE_RETOUR_MMJJAAAA:
					resultat
						.append(this.dateValeur.getChaineMois())
						.append(this.dateValeur.getChaineJour())
						.append(this.dateValeur.getChaineAnnee());
					break;
			case TYPE_RETOUR_JJMMAA:
					resultat
						.append(this.dateValeur.getChaineJour())
						.append(this.dateValeur.getChaineMois())
						.append(this.dateValeur.getChaineAnnee().substring(2,4));
					break;
			case TYPE_RETOUR_MMJJAA:
					resultat
						.append(this.dateValeur.getChaineMois())
						.append(this.dateValeur.getChaineJour())
						.append(this.dateValeur.getChaineAnnee().substring(2,4));
					break;
			case TYPE_RETOUR_HHMMSS2:
					resultat
						.append(heureTxt)
						.append(':')
						.append(maxTypeHeure<12 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]:this.heureValeur.getChaineMinute())
						.append(':')
						.append(maxTypeHeure<13 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]:this.heureValeur.getChaineSeconde());
					break;
			case TYPE_RETOUR_HHMMSS:
					resultat
						.append(heureTxt)
						.append(maxTypeHeure<12 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]:this.heureValeur.getChaineMinute())
						.append(maxTypeHeure<13 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]:this.heureValeur.getChaineSeconde());
					break;
			case TYPE_RETOUR_HHMM:
					resultat
					.append(heureTxt)
					.append(maxTypeHeure<12 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]:this.heureValeur.getChaineMinute());
					break;
			// Hundredths are the first two millisecond digits, so "123" ms is written as "12".
			case TYPE_RETOUR_HHMMSSCC:
					resultat
					.append(heureTxt)
					.append(maxTypeHeure<12 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]:this.heureValeur.getChaineMinute())
					.append(maxTypeHeure<13 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]:this.heureValeur.getChaineSeconde())
					.append(maxTypeHeure<14 && formaterLong?fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]:this.heureValeur.getChaineMilliseconde().substring(0, 2));
					break;
			default:
					break;
				}

		return resultat.toString();
	}
	/**
	 * Moves the selection onto the next segment: it scans forward from position for the first
	 * entry that is neither null nor the current segment and selects that whole segment.
	 */
	private void positionnerCurseur(int position, Segment segment) {
		int i;
		// Place la sélection sur le premier segment suivant différent du segment courant
		for (i = position; i < this.elements.size(); i++) {
			Segment segmentSuivant = (Segment) this.elements.get(i);
			if (segmentSuivant != null && segmentSuivant != segment) {
				this.debutSelection = i;
				this.finSelection = i + segmentSuivant.getLength();
				break;
			}
		}
		// No later segment was found: the caret collapses at position plus the current segment's
		// length, past the end of the current segment when the keystroke was at its start. The
		// segment must not be null here, since its length is read.
		if (i == this.elements.size()) {
			this.debutSelection = position + segment.getLength();
			this.finSelection = position + segment.getLength();
		}
	}
	/**
	 * Appends one parsed mask token to elements and tampon while analyserMasque walks the mask,
	 * and updates the highest date or time type seen. Literal characters take one null slot;
	 * segments take one slot per position and extend the editable span.
	 */
	private void ajouterElement(Segment element, char x) {
		if (element!=null) {
			switch (element.getType()) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					// Types 0 to 9 count as date parts and 10 to 14 and 17 as time parts; type 16
					// (AM/PM) is counted in neither.
					this.maxTypeDate=java.lang.Math.max(this.maxTypeDate,element.getType());
					break;
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 17:
					this.maxTypeHeure=java.lang.Math.max(this.maxTypeHeure, element.getType());
					break;
				default: break;
			}
		}

		// A literal takes one null slot and one template character, which keeps elements and
		// tampon aligned position by position.
		if (element==null) {
			this.elements.add(null);
			if (estCaractereMasque(x)) this.tampon.append("").append(x);
			else this.tampon.append(x);
		} else {
			switch (element.getType()) {
				case 0:
					// The first segment fixes the start of the editable span in both lists; later
					// segments leave it unchanged.
					if (this.debutMasque==-1) {
						this.debutMasque=this.elements.size();
						this.debutTampon=this.tampon.length();
					}
					// The end of the span moves to the end of each new segment, so once the walk
					// is done it sits after the last one. For example, with 6 entries already and
					// a segment of length 2, finMasque becomes 8.
					this.finMasque=this.elements.size()+element.getLength();
					this.finTampon=this.tampon.length()+element.getLength();
					// The position is the absolute index in the untrimmed list; code that reads
					// the display text subtracts debutMasque from it.
					element.setPosition(this.elements.size());
					// A type 0 segment takes four slots whatever its length, and its template part
					// is label 50.
					this.elements.add(element);
					this.elements.add(element);
					this.elements.add(element);
					this.elements.add(element);
					this.tampon.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[50]);
					break;
				// These types take as many slots as the segment's length, one element entry per
				// position.
				case 1:
					case 4:
					case 8:
					case 10:
					case 12:
					case 13:
					case 14:
					case 17:
					if (this.debutMasque==-1) {
						this.debutMasque=this.elements.size();
						this.debutTampon=this.tampon.length();
					}
					this.finMasque=this.elements.size()+element.getLength();
					this.finTampon=this.tampon.length()+element.getLength();
					element.setPosition(this.elements.size());
					for (int i=0;i<element.getLength();i++) {
						this.elements.add(element);
						this.tampon.append("");
					}
					break;
				// Types 5, 9 and 11 take two slots each, with label 52 as their template part.
				case 5:
					case 9:
					case 11:
					if (this.debutMasque==-1) {
						this.debutMasque=this.elements.size();
						this.debutTampon=this.tampon.length();
					}
					this.finMasque=this.elements.size()+element.getLength();
					this.finTampon=this.tampon.length()+element.getLength();
					element.setPosition(this.elements.size());
					this.elements.add(element);
					this.elements.add(element);
					this.tampon.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[52]);
					break;
				// The AM/PM segment takes two slots, with label 51 as its template part.
				case 16:
					if (this.debutMasque==-1) {
						this.debutMasque=this.elements.size();
						this.debutTampon=this.tampon.length();
					}
					this.finMasque=this.elements.size()+element.getLength();
					this.finTampon=this.tampon.length()+element.getLength();
					element.setPosition(this.elements.size());
					this.elements.add(element);
					this.elements.add(element);
					this.tampon.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[51]);
					break;
				// Types 2, 3, 6 and 7 (month and day words) add no slot at all, so they are shown
				// by formater but can never be typed into.
				default: break;
			}
		}
	}
	/**
	 * True for the characters '#', '\'', '*', '?', 'A', 'H', 'L' and 'U'; ajouterElement checks it
	 * when copying a literal into the template.
	 */
	private boolean estCaractereMasque(char c) {
		boolean estMasque=false;
		switch (c) {
				case '#':
				case '\'':
				case '*':
				case '?':
				case 'A':
				case 'H':
				case 'L':
				case 'U':
					estMasque=true;
					break;
				default: break;
			}
		return estMasque;
	}
	/**
	 * Converts a format label, compared case-insensitively through toUpperCase, into a return-type
	 * code. An empty label gives TYPE_RETOUR_TEL_QUEL; an unknown one is logged with label 54 and
	 * falls back to TYPE_RETOUR_AAAAMMJJ. A null format throws from toUpperCase.
	 */
	public static int typeDepuisLibelle(String format) {
		int type=TYPE_RETOUR_AAAAMMJJ;
		String formatUpperCase=format.toUpperCase();
		if (formatUpperCase.equals("")) type=TYPE_RETOUR_TEL_QUEL;
		else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[16])) type=TYPE_RETOUR_AAAAMMJJ;
		else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[13])) type=TYPE_RETOUR_AAMMJJ;
		else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[14])) type=TYPE_RETOUR_AAAAMMJJ2;
		else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[15])) type=TYPE_RETOUR_JJMMAAAA;
		else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[5])) type=TYPE_RETOUR_JJMMAAAA2;
			else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[7])) type=TYPE_RETOUR_JJMMAA;
			else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[12])) type=TYPE_RETOUR_MMJJAAAA;
			else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[8])) type=TYPE_RETOUR_MMJJAA;
			else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[55])) type=TYPE_RETOUR_AAAAMMJJHHmmSS;
			else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[53])) type=TYPE_RETOUR_AAAAMMJJHHmmSSCCC;
			else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[6])) type=TYPE_RETOUR_HHMM;
			else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[9])) type=TYPE_RETOUR_HHMMSS;
			else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[10])) type=TYPE_RETOUR_HHMMSSCC;
			else if (formatUpperCase.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[3])) type=TYPE_RETOUR_HHMMSS2;
				else fr.pcsoft.wdjava.framework.log.Logger.log(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[54]);

	return type;
	}
	/**
	 * True when a stored value has at least the number of characters its layout needs: 6 for the
	 * two-digit-year and HHMMSS layouts, 4 for HHMM, 10 for the dash layouts, 14 and 17 for the
	 * date-time layouts, 8 by default and 0 for TEL_QUEL.
	 */
	private boolean longueurSuffisante(String valeur) {
		int longueurMin=8;
		switch (this.typeRetour) {
			case TYPE_RETOUR_TEL_QUEL: longueurMin=0;break;
			case TYPE_RETOUR_AAAAMMJJ:
			case TYPE_RETOUR_JJMMAAAA:
			case TYPE_RETOUR_MMJJAAAA:
			case TYPE_RETOUR_HHMMSSCC:
			case TYPE_RETOUR_HHMMSS2:break;
			case TYPE_RETOUR_AAMMJJ:longueurMin=6;break;
			case TYPE_RETOUR_AAAAMMJJ2:longueurMin=10;break;
			case TYPE_RETOUR_JJMMAA:longueurMin=6;break;
			case TYPE_RETOUR_MMJJAA:longueurMin=6;break;
			case TYPE_RETOUR_AAAAMMJJHHmmSS: longueurMin=14;break;
			case TYPE_RETOUR_HHMM:longueurMin=4;break;
			case TYPE_RETOUR_HHMMSS:longueurMin=6;break;
			case TYPE_RETOUR_JJMMAAAA2:longueurMin=10;break;
			case TYPE_RETOUR_AAAAMMJJHHmmSSCCC: longueurMin=17;break;
			default: longueurMin=0;break;
		}
		if (valeur.length()>=longueurMin) return true;
		else return false;
	}
	/**
	 * Month text of a newly built WDDate; parserDate uses it when the mask yields no month.
	 */
	private String moisCourant() {
		return new WDDate().getChaineMois();
	}

	/**
	 * Turns the mask into segments by reading it left to right: at each letter it tests which
	 * label starts at the current index, builds a Segment with a type and length, and skips the
	 * rest of that token. Letters that match nothing, and every other character, become literals.
	 * It then trims elements and tampon to the editable span and returns the trimmed template.
	 */
	private String analyserMasque(String sMasque) {
		StringCharacterIterator iterateur=new StringCharacterIterator(sMasque);
		char x=iterateur.first();
		// Tokens are matched with indexOf(label, i) == i, meaning the label starts exactly at i;
		// the setIndex jumps skip the token's remaining characters, since next() at the end of the
		// loop moves one more.
		while (iterateur.getIndex()<iterateur.getEndIndex()) {
			switch (x) {
				case 'A':
					if (estDate) {
						// A token matched here takes four mask characters (index + 3, then next)
						// and becomes a four-position type 0 segment; the next branch takes two
						// characters and gives a type 1 segment.
						if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[47], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 0, 4),x);
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[36], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 1, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else if (this.estDateHeure && sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 16, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							// An A matching no token stays a literal character of the mask.
							ajouterElement(null,'A');
						}
					} else {
						if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 16, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							ajouterElement(null,'A');
						}
					}
					break;
				case 'C':
					// C tokens exist only in time or date-time masks: label 26 gives a
					// three-position type 17 segment and takes three characters, label 44 a
					// two-position type 14 segment.
					if (!estDate || estDateHeure) {
						if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[26], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 17, 3),x);
							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[44], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 14, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							ajouterElement(null,x);
						}
					} else {
						ajouterElement(null,x);
					}
					break;
				case 'd':case 'D':
					if (!estDate) {
						ajouterElement(null,x);
					} else {
						if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[39], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[48], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[61], iterateur.getIndex())==iterateur.getIndex()) {
							// Day-word tokens make zero-length segments (types 6 and 7), so they
							// add no editable slot and only formater uses them.
							ajouterElement(new Segment(this, "", 0, 6, 0),x);
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[34], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[35], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[59], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 7, 0),x);
							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[37], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 8, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else if (sMasque.indexOf("", iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 9, 2),x);
						} else {
							ajouterElement(null,x);
						}
					}
					break;
				// H is an hour part only in time or date-time masks: label 29 gives type 10 and
				// takes two characters, anything else gives type 11 from a single character.
				case 'H':
					if (!estDate || estDateHeure) {
						if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[29], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 10, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							ajouterElement(new Segment(this, "", 0, 11, 2),x);
						}
					} else {
						ajouterElement(null,'H');
					}
					break;
				case 'J':case 'j':
					if (!estDate) {
						ajouterElement(null,x);
					} else {
						if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[32], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[28], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[58], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 6, 0),x);
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[43], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[33], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[60], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 7, 0),x);
							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[27], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 8, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else if (sMasque.indexOf("", iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 9, 2),x);
						} else {
							ajouterElement(null,x);
						}
					}
					break;
				// In a time mask M tokens (label 31 or 45) are minutes, type 12. In a date mask
				// they are month tokens of three, two or one extra characters, and label 45 means
				// minutes only when estDateHeure is set.
				case 'M':case 'm':
					if (!estDate) {
						if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[31], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[45], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 12, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							ajouterElement(null,x);
						}
					} else {
						if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[40], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[41], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[56], iterateur.getIndex())==iterateur.getIndex()) {
							// With moisLettres set the long month tokens become zero-length types
							// 2 and 3, shown as words but not typed; otherwise they are typed as a
							// two-digit month, type 4.
							if (!moisLettres) ajouterElement(new Segment(this, "", 0, 4, 2),x);
							else ajouterElement(new Segment(this, "", 0, 2, 0),x);
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[30], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[38], iterateur.getIndex())==iterateur.getIndex() || sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[57], iterateur.getIndex())==iterateur.getIndex()) {
							if (!moisLettres) ajouterElement(new Segment(this, "", 0, 4, 2),x);
							else ajouterElement(new Segment(this, "", 0, 3, 0),x);
							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[31], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 4, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[45], iterateur.getIndex())==iterateur.getIndex() && this.estDateHeure) {
							ajouterElement(new Segment(this, "", 0, 12, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else if (sMasque.indexOf("", iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 5, 2),x);
						} else {
							ajouterElement(null,x);
						}
					}
					break;
				// S gives a two-position seconds segment (type 13) when label 42 starts here, in
				// time or date-time masks only.
				case 'S':
					if (!estDate || estDateHeure) {
						if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[42], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 13, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							ajouterElement(null,x);
						}
					} else {
						ajouterElement(null,x);
					}
					break;
				// Y tokens mirror the A year tokens: label 49 gives the four-position year, label
				// 46 the two-position one, and in a time mask Y is a literal.
				case 'Y':
					if (!estDate) {
						ajouterElement(null,'Y');
					} else {
						if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[49], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 0, 4),x);
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (sMasque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[46], iterateur.getIndex())==iterateur.getIndex()) {
							ajouterElement(new Segment(this, "", 0, 1, 2),x);
							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							ajouterElement(null,'Y');
						}
					}
					break;
					default: ajouterElement(null,x);
				}
				x=iterateur.next();
		}

		// With no segment at all both spans collapse to 0..0, so elements and tampon end up empty.
		if (this.debutMasque==-1) {
			this.debutMasque=0;
			this.debutTampon=0;
		}
		if (this.finMasque==-1) {
			this.finMasque=0;
			this.finTampon=0;
		}
		// Drops literals before the first segment and after the last one; from here on element
		// indices and display text indices both start at the first segment.
		this.elements=new ArrayList(this.elements.subList(this.debutMasque, this.finMasque));
		this.tampon=new StringBuffer(tampon.toString().substring(this.debutTampon, this.finTampon));
		return tampon.toString();
	}
	/**
	 * Year text of a newly built WDDate; parserDate uses it when the mask yields no year.
	 */
	private String anneeCourante() {
		return new WDDate().getChaineAnnee();
	}
	/**
	 * True when label 18 occurs in the mask and either ends exactly at the mask's end (pos ==
	 * length - 2) or the character two places after its start is not 'M'; only the first
	 * occurrence is tested. When the match does not end the mask, the check reads pos + 2, so that
	 * index must exist.
	 */
	private boolean contientAmPm() {
		int pos = this.masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);

		if (pos != -1) {
			if (pos == this.masque.length() - 2 || this.masque.charAt(pos + 2) != 'M') {
				return true;
			}
		}

		return false;
	}
	/**
	 * True only for the two date-time layouts; definirType stores the result in estDateHeure.
	 */
	private boolean estFormatDateHeure() {
		return typeRetour==TYPE_RETOUR_AAAAMMJJHHmmSS || typeRetour==TYPE_RETOUR_AAAAMMJJHHmmSSCCC;
	}
	// Décodage XOR des libellés chiffrés
	private static String decoderChaine(char[] tab){
     // Each character is replaced in place using one of five fixed keys picked by its index modulo
     // 5, so the caller's array is overwritten. The result is interned, so equal labels share one
     // String.
     for ( int i=0; i < tab.length; i++) {
         char car = tab[i];
         switch ( i % 5 ) {
             case 0:
                 car ^= 81;
                 break;
             case 1:
                 car ^= 94;
                 break;
             case 2:
                 car ^= 116;
                 break;
             case 3:
                 car ^= 126;
                 break;
             default:
                 car ^= 79;
                 break;
         }
         tab[i] = car;
     }
     return new String(tab).intern();
  }
	/**
	 * Copies the text into a new char array; a one-character array also has its only character
	 * changed with 0x4f before decoderChaine handles it.
	 */
	private static char[] convertirEnChars(String chaine){
     final char [] result = chaine.toCharArray();
     if ( result.length == 0x1 ) {
         result[0] ^= 0x4f;
     }
     return result;
  }
	/**
	 * Bounds check using label 2 as the lower bound and label 25 as the upper one; segment types 1
	 * and 14 use this pair.
	 */
	public String traiterCaractereDefaut(char x, Segment segment, int position, int carReel) {
		return traiterCaractereBorne(x,segment,position,carReel,fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2],fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[25]);
	}
	/**
	 * Checks a digit against a lower and upper bound given as digit strings, one character per
	 * segment position. For the first position, a digit between the bounds' first characters is
	 * accepted as typed. Any other digit is refused in a one-position segment; in a longer one it
	 * gets the lower bound's first character put in front. Returns the text to insert, or "" when
	 * refused or when anything throws.
	 */
	public String traiterCaractereBorne(char x, Segment segment, int position, int carReel, String borneInf, String borneSup) {
		String resultat="";
			try {
			int taille=segment.getLength();

			char borne1=borneInf.charAt(carReel);
			char borne2=borneSup.charAt(carReel);

			// Accepting the first digit selects the next character (position + 1 to + 2), so the
			// next keystroke replaces it.
			if (carReel==0) {
				if (x>=borne1 && x<=borne2) {
					this.debutSelection=position+this.decalageInitial+1;
					this.finSelection=position+this.decalageInitial+2;
					resultat=""+x;
				} else if (taille==1) return "";
				else {
					// After auto-filling, two characters were written: a segment longer than two
					// moves to its third character, a two-character segment moves on to the next
					// segment.
					if (taille>2) {
						this.debutSelection=position+this.decalageInitial+2;
						this.finSelection=position+this.decalageInitial+3;
					} else positionnerCurseur(position, segment);
					resultat=""+borneInf.charAt(0)+x;
				}

				} else {
				// For later positions the candidate is the segment's already displayed characters
				// before this one plus the new digit, completed to the segment length; it is
				// accepted when its value does not exceed borneSup. The lower bound is not checked
				// here. A carReel beyond the bound strings' length throws, which is caught and
				// refuses the digit.
				String nouvelle=fr.pcsoft.wdjava.framework.support.StringUtils.completer(saisie.getDisplayText().substring(position-carReel, position)+x,taille,"");
				if(Integer.parseInt(nouvelle)<=Integer.parseInt(borneSup)){
					if (carReel+1<taille) {
						this.debutSelection=position+this.decalageInitial+1;
						this.finSelection=position+this.decalageInitial+2;
					} else positionnerCurseur(position, segment);
					resultat=""+x;
				}
			}
		} catch (Exception ex) {}
		return resultat;
	}
	/**
	 * Builds the display text from dateValeur/heureValeur by walking a mask (this one, or the
	 * sibling's when given). Two outputs grow side by side: resultat is what is returned, with day
	 * and month words and unpadded single-letter parts; res2 holds only the digit parts and is
	 * applied to the masked input. Returns "" and clears the input when the needed value is null.
	 */
	public String formater(DateTimeMask masqueFrere) {
		String formate="";
		// Rien à faire si la date est vide
		if (masqueFrere!=null) this.formater(null);
		if (this.estDate && this.dateValeur==null) { this.saisie.applyMaskFromStart(formate); return formate; }
		if (!this.estDate && this.heureValeur==null) { this.saisie.applyMaskFromStart(formate); return formate; }

		// resultat is the text for display; res2 is what goes back into the masked input, so it
		// skips words and literals and keeps zero-padded numbers.
		StringBuffer resultat=new StringBuffer();
		StringBuffer res2=new StringBuffer();
		String masque=null;
		if (masqueFrere!=null) masque=masqueFrere.toString();
		else masque=this.masque;
		String masqueUpperCase=masque.toUpperCase();

		StringCharacterIterator iterateur=new StringCharacterIterator(masque);
		char x=iterateur.first();
		while (iterateur.getIndex()<iterateur.getEndIndex()) {
			switch (x) {
				case 'A':
					// The A letter is a year token in a date-only mask, and also anywhere label 18
					// does not start here; otherwise it is the AM/PM marker.
					if ((this.estDate && !this.estDateHeure) || masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18], iterateur.getIndex())!=iterateur.getIndex()) {
						if (this.estDate) {
							if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[47], iterateur.getIndex())==iterateur.getIndex()) {
								resultat.append(this.dateValeur.getChaineAnnee());
								res2.append(this.dateValeur.getChaineAnnee());
								iterateur.setIndex(iterateur.getIndex()+3);
							} else if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[36], iterateur.getIndex())==iterateur.getIndex()) {
								resultat.append(this.dateValeur.getChaineAnnee().substring(2,4));
								res2.append(this.dateValeur.getChaineAnnee().substring(2,4));
								iterateur.setIndex(iterateur.getIndex()+1);
							} else resultat.append('A');
						} else {
							resultat.append('A');
							res2.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
						}
					} else {
						// The marker is written as label 18 or label 17 to match the time's
						// marker; any other marker value also gives label 17. One extra mask
						// character is skipped.
						if (this.heureValeur.getAMPM().equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18])) {resultat.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);res2.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);}
						else if (this.heureValeur.getAMPM().equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17])) {resultat.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);res2.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);}
						else {resultat.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);res2.append(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);}
						iterateur.setIndex(iterateur.getIndex()+1);
					}
					break;
				case 'C':
					if (!this.estDate || this.estDateHeure) {
						if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[26], iterateur.getIndex())==iterateur.getIndex()) {
							// In a date-time mask whose time is still empty, time parts show
							// underscores in the display and add nothing to res2.
							if (this.estDateHeure && this.heureValeur==null) {
								resultat.append('_').append('_').append('_');
							} else {
								resultat.append(this.heureValeur.getChaineMilliseconde());
								res2.append(this.heureValeur.getChaineMilliseconde());
							}

							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[44], iterateur.getIndex())==iterateur.getIndex()) {
							if (this.estDateHeure && this.heureValeur==null) {
								resultat.append('_').append('_');
							} else {
								resultat.append(this.heureValeur.getChaineMilliseconde().substring(0, 2));
								res2.append(this.heureValeur.getChaineMilliseconde().substring(0, 2));
							}

							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							resultat.append('C');
						}
					} else {
						resultat.append('C');
					}
					break;
				case 'd':case 'D':
					if (this.estDate) {
						// Case-sensitive tokens (labels 48, 35) go through formaterCasse, while
						// their case-insensitive forms (labels 39, 34), compared on the
						// upper-cased mask, print the day word as WDDate returns it; the order
						// makes the exact-case match win.
						if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[48], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(fr.pcsoft.wdjava.framework.support.StringUtils.formaterCasse(this.dateValeur.getJourEnLettre()));
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (masqueUpperCase.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[39], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(this.dateValeur.getJourEnLettre());
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[35], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(fr.pcsoft.wdjava.framework.support.StringUtils.formaterCasse(this.dateValeur.getJourEnLettreSur3()));
							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (masqueUpperCase.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[34], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(this.dateValeur.getJourEnLettreSur3());
							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[37], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(this.dateValeur.getChaineJour());
							res2.append(this.dateValeur.getChaineJour());
							iterateur.setIndex(iterateur.getIndex()+1);
						} else if (masque.indexOf("", iterateur.getIndex())==iterateur.getIndex()) {
							// A single-letter day drops its leading zero on screen: "05" is shown
							// as "5", while res2 keeps "05" so the input stays fixed-width.
							if (Integer.parseInt(this.dateValeur.getChaineJour())<10) resultat.append(this.dateValeur.getChaineJour().charAt(1));
							else resultat.append(this.dateValeur.getChaineJour());
							res2.append(this.dateValeur.getChaineJour());
						} else {
							resultat.append(x);
						}
					} else {
						resultat.append(x);
					}
					break;
				case 'H':
					if (!this.estDate || this.estDateHeure) {
						if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[29], iterateur.getIndex())==iterateur.getIndex()) {
							if (this.estDateHeure && this.heureValeur==null) {
								resultat.append('_').append('_');
							} else {
								resultat.append(this.heureValeur.getChaineHeure());
								res2.append(this.heureValeur.getChaineHeure());
							}
							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							if (this.estDateHeure && this.heureValeur==null) {
								resultat.append('_');
							} else {
								if (Integer.parseInt(this.heureValeur.getChaineHeure())<10) resultat.append(this.heureValeur.getChaineHeure().charAt(1));
								else resultat.append(this.heureValeur.getChaineHeure());
								res2.append(this.heureValeur.getChaineHeure());
							}
						}
					} else {
						resultat.append('H');
					}
					break;
				case 'j':
				case 'J':
					if (!this.estDate) {
						resultat.append(x);
					} else {
						if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[28], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(fr.pcsoft.wdjava.framework.support.StringUtils.formaterCasse(this.dateValeur.getJourEnLettre()));
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (masqueUpperCase.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[32], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(this.dateValeur.getJourEnLettre());
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[33], iterateur.getIndex())==iterateur.getIndex()) {
							String jour=fr.pcsoft.wdjava.framework.support.StringUtils.formaterCasse(this.dateValeur.getJourEnLettreSur3());
							// A three-letter abbreviation whose only dot is its last character
							// loses that dot.
							if (jour.indexOf('.')==jour.length()-1) {
								resultat.append(jour.substring(0,jour.length()-1));
							} else {
								resultat.append(jour);
							}
							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (masqueUpperCase.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[43], iterateur.getIndex())==iterateur.getIndex()) {
							String jour=this.dateValeur.getJourEnLettreSur3();
							if (jour.indexOf('.')==jour.length()-1) {
								resultat.append(jour.substring(0,jour.length()-1));
							} else {
								resultat.append(jour);
							}
							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[27], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(this.dateValeur.getChaineJour());
							res2.append(this.dateValeur.getChaineJour());
							iterateur.setIndex(iterateur.getIndex()+1);
						} else if (masque.indexOf("", iterateur.getIndex())==iterateur.getIndex()) {
							if (Integer.parseInt(this.dateValeur.getChaineJour())<10) resultat.append(this.dateValeur.getChaineJour().charAt(1));
							else resultat.append(this.dateValeur.getChaineJour());
							res2.append(this.dateValeur.getChaineJour());
						} else {
							resultat.append(x);
						}
					}
					break;
				case 'm':
				case 'M':
					if (!this.estDate) {
						// In a time mask a case-insensitive match of label 31 prints minutes;
						// otherwise the letter is a literal.
						if (masqueUpperCase.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[31], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(this.heureValeur.getChaineMinute());
							res2.append(this.heureValeur.getChaineMinute());
							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							resultat.append(x);
						}
					} else {
						if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[41], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(fr.pcsoft.wdjava.framework.support.StringUtils.formaterCasse(this.dateValeur.getMoisEnLettre()));
							// With moisLettres set the month takes no slot in the input, so its
							// digits are left out of res2 as well.
							if (!this.moisLettres) res2.append(this.dateValeur.getChaineMois());
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (masqueUpperCase.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[40], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(this.dateValeur.getMoisEnLettre());
							if (!this.moisLettres) res2.append(this.dateValeur.getChaineMois());
							iterateur.setIndex(iterateur.getIndex()+3);
						} else if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[38], iterateur.getIndex())==iterateur.getIndex()) {
							String mois=fr.pcsoft.wdjava.framework.support.StringUtils.formaterCasse(this.dateValeur.getMoisEnLettreSur3());
							if (mois.indexOf('.')==mois.length()-1) {
								resultat.append(mois.substring(0,mois.length()-1));
							} else {
								resultat.append(mois);
							}
							if (!this.moisLettres) res2.append(this.dateValeur.getChaineMois());
							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (masqueUpperCase.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[30], iterateur.getIndex())==iterateur.getIndex()) {
							String mois=this.dateValeur.getMoisEnLettreSur3();
							if (mois.indexOf('.')==mois.length()-1) {
								resultat.append(mois.substring(0,mois.length()-1));
							} else {
								resultat.append(mois);
							}
							if (!this.moisLettres) res2.append(this.dateValeur.getChaineMois());
							iterateur.setIndex(iterateur.getIndex()+2);
						} else if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[31], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(this.dateValeur.getChaineMois());
							res2.append(this.dateValeur.getChaineMois());
							iterateur.setIndex(iterateur.getIndex()+1);
						} else if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[45], iterateur.getIndex())==iterateur.getIndex() && this.estDateHeure) {
							if (this.heureValeur==null) {
								resultat.append('_').append('_');
							} else {
								resultat.append(this.heureValeur.getChaineMinute());
								res2.append(this.heureValeur.getChaineMinute());
							}
							iterateur.setIndex(iterateur.getIndex()+1);
						} else if (masque.indexOf("", iterateur.getIndex())==iterateur.getIndex()) {
							if (Integer.parseInt(this.dateValeur.getChaineMois())<10) resultat.append(this.dateValeur.getChaineMois().charAt(1));
							else resultat.append(this.dateValeur.getChaineMois());
							res2.append(this.dateValeur.getChaineMois());
						} else {
							resultat.append(x);
						}
					}
					break;
				case 'S':
					if (!this.estDate || this.estDateHeure) {
						if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[42], iterateur.getIndex())==iterateur.getIndex()) {
							if (this.estDateHeure && this.heureValeur==null) {
								resultat.append('_').append('_');
							} else {
								resultat.append(this.heureValeur.getChaineSeconde());
								res2.append(this.heureValeur.getChaineSeconde());
							}
							iterateur.setIndex(iterateur.getIndex()+1);
						} else {
							resultat.append('S');
						}
					} else {
						resultat.append('S');
					}
					break;
				case 'Y':
					if (!this.estDate) {
						resultat.append(x);
					} else {
						if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[49], iterateur.getIndex())==iterateur.getIndex()) {
							resultat.append(this.dateValeur.getChaineAnnee());
							res2.append(this.dateValeur.getChaineAnnee());
							iterateur.setIndex(iterateur.getIndex()+3);
						} else {
							if (masque.indexOf(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[46], iterateur.getIndex())==iterateur.getIndex()) {
								resultat.append(this.dateValeur.getChaineAnnee().substring(2,4));
								res2.append(this.dateValeur.getChaineAnnee().substring(2,4));
								iterateur.setIndex(iterateur.getIndex()+1);
							} else {
								resultat.append(x);
							}
						}
					}
					break;
				default: resultat.append(x);
			}
			x=iterateur.next();
		}

		// The digit string is applied from the start of the chosen input so its contents match the
		// values just formatted.
		if (masqueFrere!=null) {
			masqueFrere.saisie.applyMaskFromStart(res2.toString());
		} else this.saisie.applyMaskFromStart(res2.toString());
		return resultat.toString();
    }
	/**
	 * Filter entry point for one edit. A non-empty text means a typed character, checked and
	 * placed by traiterCaractere; an empty one means a deletion over the selection. After an
	 * accepted edit the display is parsed back into dateValeur/heureValeur and the stored value
	 * (formaterValeur(true)) is pushed to composant. Returns the display text, or "" if anything
	 * throws.
	 */
	@Override
	public String applyFilter(ValueControl grille,String champTexte, int debutSelection, int longueurSelection) {
		try {
			if (!champTexte.equals("")) {
				this.debutSelection=debutSelection;
				this.finSelection=debutSelection;
				// Only the first character is used, at the caret position.
				String ajout=traiterCaractere(champTexte.charAt(0), debutSelection);
				// Caractère refusé : on reprend la sélection du champ
				if (ajout.equals("")) {
					// A refused character keeps the control's current selection, so the caret does
					// not move.
					this.debutSelection=grille.getDebutSelection();
					this.finSelection=grille.getFinSelection();
				} else if (!ajout.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[19])) {
					// The accepted text replaces the selection, then both parts are parsed again
					// from the full display text; in a date-time mask the time is parsed too.
					this.saisie.applyMask(debutSelection, longueurSelection, ajout);
					if (this.estDate) {
						this.dateValeur=this.parserDate(this.saisie.getDisplayText());
						if (estDateHeure) {
							this.heureValeur=this.parserHeure(this.saisie.getDisplayText());
						}
					} else {
						this.heureValeur=this.parserHeure(this.saisie.getDisplayText());
					}
					this.composant.modifValeurInterne(this.formaterValeur(true));
				}
			} else {
				// Deletion path: the selection is replaced with "" in the masked input, values are
				// parsed again, and the caret follows the input's own caret position.
				this.saisie.applyMask(debutSelection, longueurSelection, champTexte);
				if (this.estDate) {
					this.dateValeur=this.parserDate(saisie.getDisplayText());
					if (estDateHeure) {
						this.heureValeur=this.parserHeure(saisie.getDisplayText());
					}
				} else {
					this.heureValeur=this.parserHeure(saisie.getDisplayText());
				}
				this.composant.modifValeurInterne(this.formaterValeur(true));
				this.debutSelection=this.saisie.getCaretPosition();
				this.finSelection=this.saisie.getCaretPosition();
			}
		} catch (Exception ex) {return "";}
		return this.saisie.getDisplayText();
	}
	@Override
	public String applyFilterWithFlags(ValueControl valeurControle, String champTexte, int debutSelection, int longueurSelection, boolean validerLeChamp, boolean suppression) {
		return null;
	}
	/**
	 * Applies a stored value with no sibling mask and returns the control's string, which needs
	 * composant to be a TextControl.
	 */
	public String appliquerValeur(String valeur, boolean forcerValidationChamp) {
		appliquerValeur(valeur, forcerValidationChamp, null);
		return ((TextControl) this.composant).getString();
	}
	/**
	 * Parses a stored value in the layout given by typeRetour into dateValeur and/or heureValeur,
	 * pushes the re-encoded value to composant, and returns the display text built by formater.
	 * Both values are cleared first, so a layout that reads only one part leaves the other null.
	 * Most digit layouts first keep only the leading digit run, so input past the first non-digit
	 * is ignored.
	 */
	public String appliquerValeur(String valeur, boolean forcerValidationChamp, DateTimeMask masqueFrere) {
		this.heureValeur=null;
		this.dateValeur=null;
		switch (this.typeRetour) {
			// TEL_QUEL puts the raw text into the input and parses the value back from the
			// display.
			case TYPE_RETOUR_TEL_QUEL:
					if (this.estDate) {
						this.saisie.applyMaskFromStart(valeur);
						this.dateValeur=this.parserDate(this.saisie.getDisplayText());
					} else {
						this.saisie.applyMaskFromStart(valeur);
						this.heureValeur=this.parserHeure(saisie.getDisplayText());
					}
					break;
			case TYPE_RETOUR_AAAAMMJJ:
					// "20240315" gives year 2024, month 3 and day 15; fewer than eight digits
					// leave no date.
					valeur=extraireChiffres(valeur);
					if (valeur.length()<8) this.dateValeur=null;
					else {
						this.dateValeur=new WDDate();
						this.dateValeur.setAnneeSansVerif(Integer.parseInt(valeur.substring(0, 4)));
						this.dateValeur.setMoisSansVerif(Integer.parseInt(valeur.substring(4, 6)));
						this.dateValeur.setJourSansVerif(Integer.parseInt(valeur.substring(6, 8)));
					}
					break;
			case TYPE_RETOUR_AAMMJJ:
					valeur=extraireChiffres(valeur);
					if (valeur.length()<6) this.dateValeur=null;
					else {
						this.dateValeur=new WDDate();
						// "240315" gives year 24 + 1900 + 100 = 2024, month 3 and day 15.
						this.dateValeur.setAnneeSansVerif(Integer.parseInt(valeur.substring(0, 2))+fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.anneeBase+100);
						this.dateValeur.setMoisSansVerif(Integer.parseInt(valeur.substring(2, 4)));
						this.dateValeur.setJourSansVerif(Integer.parseInt(valeur.substring(4, 6)));
					}
					break;
			case TYPE_RETOUR_AAAAMMJJ2:
					// The dash layout is not stripped of separators: "2024-03-15" is read at 0-4,
					// 5-7 and 8-10, and any parse failure leaves no date.
					if (valeur.length()<10) this.dateValeur=null;
					else {
						this.dateValeur=new WDDate();
						try {
							this.dateValeur.setAnneeSansVerif(Integer.parseInt(valeur.substring(0, 4)));
							this.dateValeur.setMoisSansVerif(Integer.parseInt(valeur.substring(5, 7)));
							this.dateValeur.setJourSansVerif(Integer.parseInt(valeur.substring(8, 10)));
						} catch (Exception ex) {this.dateValeur=null;}
					}
					break;
			case TYPE_RETOUR_JJMMAAAA:
					valeur=extraireChiffres(valeur);
					// Short values fill what they can: 2 or 3 digits set only the day, 4 to 7 also
					// the month, and 8 or more the year; parts not set stay as the new WDDate
					// built them. The catch only rethrows.
					if (valeur.length()<2) this.dateValeur=null;
					else {
						try {
							this.dateValeur=new WDDate();
							this.dateValeur.setJourSansVerif(Integer.parseInt(valeur.substring(0, 2)));
							if (valeur.length()>=4)  {
								this.dateValeur.setMoisSansVerif(Integer.parseInt(valeur.substring(2, 4)));
								if (valeur.length()>=8) this.dateValeur.setAnneeSansVerif(Integer.parseInt(valeur.substring(4, 8)));
							}
						} catch (Exception ex) {throw ex;}
					}
					break;
			case TYPE_RETOUR_JJMMAA:
					valeur=extraireChiffres(valeur);
					if (valeur.length()<2) this.dateValeur=null;
					else {
						try {
							this.dateValeur=new WDDate();
							this.dateValeur.setJourSansVerif(Integer.parseInt(valeur.substring(0, 2)));
							if (valeur.length()>=4)  {
								this.dateValeur.setMoisSansVerif(Integer.parseInt(valeur.substring(2, 4)));
								if (valeur.length()>=6) this.dateValeur.setAnneeSansVerif(Integer.parseInt(valeur.substring(4, 6))+fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.anneeBase+100);
							}
						} catch (Exception ex) {throw ex;}
					}
					break;
			case TYPE_RETOUR_MMJJAAAA:
					valeur=extraireChiffres(valeur);
					if (valeur.length()<4) this.dateValeur=null;
					else {
						try {
							this.dateValeur=new WDDate();
							// Month comes first here and the year is read from 8 digits, so
							// "03152024" gives March 15, 2024.
							this.dateValeur.setMoisSansVerif(Integer.parseInt(valeur.substring(0, 2)));
							this.dateValeur.setJourSansVerif(Integer.parseInt(valeur.substring(2, 4)));
							if (valeur.length()>=8) this.dateValeur.setAnneeSansVerif(Integer.parseInt(valeur.substring(4, 8)));
						} catch (Exception ex) {throw ex;}
					}
					break;
			case TYPE_RETOUR_MMJJAA:
					valeur=extraireChiffres(valeur);
					if (valeur.length()<4) this.dateValeur=null;
					else {
						try {
							this.dateValeur=new WDDate();
							this.dateValeur.setMoisSansVerif(Integer.parseInt(valeur.substring(0, 2)));
							this.dateValeur.setJourSansVerif(Integer.parseInt(valeur.substring(2, 4)));
							if (valeur.length()>=6) this.dateValeur.setAnneeSansVerif(Integer.parseInt(valeur.substring(4, 6))+fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.anneeBase+100);
						} catch (Exception ex) {throw ex;}
					}
					break;
			case TYPE_RETOUR_AAAAMMJJHHmmSSCCC:
			case TYPE_RETOUR_AAAAMMJJHHmmSS:
					valeur=extraireChiffres(valeur);
					// Date digits need 8 characters and time digits 10; a value with 8 or 9 digits
					// yields a date with no time.
					if (valeur.length()<8) this.dateValeur=null;
					else {
						this.dateValeur=new WDDate();
						this.dateValeur.setAnneeSansVerif(Integer.parseInt(valeur.substring(0, 4)));
						this.dateValeur.setMoisSansVerif(Integer.parseInt(valeur.substring(4, 6)));
						this.dateValeur.setJourSansVerif(Integer.parseInt(valeur.substring(6, 8)));
					}
					if (valeur.length()<10) this.heureValeur=null;
					else {
						this.heureValeur=new WDHeure();
						// Twenty-four-hour digits become twelve-hour ones with a marker: 0 gives
						// 12 with label 18, 12 gives 12 with label 17, 15 gives 3 with label 17,
						// and 1 to 11 keep their value with label 18. The same mapping is repeated
						// in the time layouts below.
						if (avecAmPm) {
							int heure=Integer.parseInt(valeur.substring(8, 10));
							if (heure==0) {
								this.heureValeur.setHeureSansVerif(12);
								this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
							} else if (heure==12) {
								this.heureValeur.setHeureSansVerif(12);
								this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);
							} else if (heure>=13) {
								this.heureValeur.setHeureSansVerif(heure-12);
								this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);
							} else  {
								this.heureValeur.setHeureSansVerif(heure);
								this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
							}
						} else this.heureValeur.setHeureSansVerif(Integer.parseInt(valeur.substring(8, 10)));
						// Missing minutes and seconds are set to 0: "2024031514" gives 14:00:00.
						if (valeur.length()<12) {
							this.heureValeur.setMinuteSansVerif(0);
							this.heureValeur.setSecondeSansVerif(0);
						} else {
							this.heureValeur.setMinuteSansVerif(Integer.parseInt(valeur.substring(10, 12)));
							if (valeur.length()<14) {
								this.heureValeur.setSecondeSansVerif(0);
							} else {
								this.heureValeur.setSecondeSansVerif(Integer.parseInt(valeur.substring(12, 14)));
								if (typeRetour==TYPE_RETOUR_AAAAMMJJHHmmSSCCC) {
									// Milliseconds are read only for the long layout and need all
									// 17 digits; otherwise they are 0.
									if (valeur.length()<17)  this.heureValeur.setMillisecondeSansVerif(0);
									else  this.heureValeur.setMillisecondeSansVerif(Integer.parseInt(valeur.substring(14, 17)));
								}
							}
						}
					}
					break;
			case TYPE_RETOUR_HHMM:
					// The digit run stops at the first non-digit, so "12:30" becomes "12" and the
					// minutes default to 0.
					valeur=extraireChiffres(valeur);
					if (valeur.length()<2) this.heureValeur=null;
					else {
						try {
							this.heureValeur=new WDHeure();
							if (avecAmPm) {
								int heure=Integer.parseInt(valeur.substring(0, 2));
								if (heure==0) {
									this.heureValeur.setHeureSansVerif(12);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
								} else if (heure==12) {
									this.heureValeur.setHeureSansVerif(12);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);
								} else if (heure>=13) {
									this.heureValeur.setHeureSansVerif(heure-12);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);
								} else  {
									this.heureValeur.setHeureSansVerif(heure);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
								}
							} else  this.heureValeur.setHeureSansVerif(Integer.parseInt(valeur.substring(0, 2)));
							if (valeur.length()>=4)  this.heureValeur.setMinuteSansVerif(Integer.parseInt(valeur.substring(2, 4)));
							else  this.heureValeur.setMinuteSansVerif(0);
							this.heureValeur.setSecondeSansVerif(0);
							this.heureValeur.setMillisecondeSansVerif(0);
						} catch (Exception ex) {throw ex;}
					}
					break;
			case TYPE_RETOUR_HHMMSS:
					valeur=extraireChiffres(valeur);
					if (valeur.length()<2) this.heureValeur=null;
					else {
						try {
								this.heureValeur=new WDHeure();
								if (avecAmPm) {
									int heure=Integer.parseInt(valeur.substring(0, 2));
									if (heure==0) {
										this.heureValeur.setHeureSansVerif(12);
										this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
									} else if (heure==12) {
										this.heureValeur.setHeureSansVerif(12);
										this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);
									} else if (heure>=13) {
										this.heureValeur.setHeureSansVerif(heure-12);
										this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);
									} else  {
										this.heureValeur.setHeureSansVerif(heure);
										this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
									}
								} else  this.heureValeur.setHeureSansVerif(Integer.parseInt(valeur.substring(0, 2)));
								if (valeur.length()>=4)  {
								this.heureValeur.setMinuteSansVerif(Integer.parseInt(valeur.substring(2, 4)));
								if (valeur.length()>=6) this.heureValeur.setSecondeSansVerif(Integer.parseInt(valeur.substring(4, 6)));
								else this.heureValeur.setSecondeSansVerif(0);
								} else {
									this.heureValeur.setMinuteSansVerif(0);
									this.heureValeur.setSecondeSansVerif(0);
								}
								this.heureValeur.setMillisecondeSansVerif(0);
						} catch (Exception ex) {throw ex;}
					}
					break;
			// Same hour rules, then minutes, seconds and hundredths at digit positions 2, 4 and 6;
			// missing trailing parts are 0.
			case TYPE_RETOUR_HHMMSSCC:
					valeur=extraireChiffres(valeur);
					if (valeur.length()<2) this.heureValeur=null;
					else {
						try {
							this.heureValeur=new WDHeure();
							if (avecAmPm) {
								int heure=Integer.parseInt(valeur.substring(0, 2));
								if (heure==0) {
									this.heureValeur.setHeureSansVerif(12);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
								} else if (heure==12) {
									this.heureValeur.setHeureSansVerif(12);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);
								} else if (heure>12) {
									this.heureValeur.setHeureSansVerif(heure-12);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);
								} else  {
									this.heureValeur.setHeureSansVerif(heure);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
								}
							} else  this.heureValeur.setHeureSansVerif(Integer.parseInt(valeur.substring(0, 2)));
							if (valeur.length()>=4)  {
								this.heureValeur.setMinuteSansVerif(Integer.parseInt(valeur.substring(2, 4)));
								if (valeur.length()>=6) {
									this.heureValeur.setSecondeSansVerif(Integer.parseInt(valeur.substring(4, 6)));
									// Two hundredth digits are stored as milliseconds times ten:
									// "12304507" gives 70 ms.
									if (valeur.length()>=8) this.heureValeur.setMillisecondeSansVerif(Integer.parseInt(valeur.substring(6, 8)+"") * 10);
									else this.heureValeur.setMillisecondeSansVerif(0);
								} else  {
									this.heureValeur.setSecondeSansVerif(0);
									this.heureValeur.setMillisecondeSansVerif(0);
								}
							} else {
								this.heureValeur.setMinuteSansVerif(0);
								this.heureValeur.setSecondeSansVerif(0);
								this.heureValeur.setMillisecondeSansVerif(0);
							}
						} catch (Exception ex) {throw ex;}
					}
					break;
			case TYPE_RETOUR_HHMMSS2:
					// The colon layout is read at fixed positions without stripping: "14:30:15"
					// gives hour 0-2, minutes 3-5 and seconds 6-8. Unlike the other time layouts,
					// a parse failure leaves no time instead of throwing.
					if (valeur.length()<2) this.heureValeur=null;
					else {
						try {
							this.heureValeur=new WDHeure();
							if (avecAmPm) {
								int heure=Integer.parseInt(valeur.substring(0, 2));
								if (heure==0) {
									this.heureValeur.setHeureSansVerif(12);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
								} else if (heure==12) {
									this.heureValeur.setHeureSansVerif(12);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);
								} else if (heure>=13) {
									this.heureValeur.setHeureSansVerif(heure-12);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17]);
								} else  {
									this.heureValeur.setHeureSansVerif(heure);
									this.heureValeur.setAMPM(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18]);
								}
							} else  this.heureValeur.setHeureSansVerif(Integer.parseInt(valeur.substring(0, 2)));
							if (valeur.length()>=5)  {
								this.heureValeur.setMinuteSansVerif(Integer.parseInt(valeur.substring(3, 5)));
								if (valeur.length()>=8) this.heureValeur.setSecondeSansVerif(Integer.parseInt(valeur.substring(6, 8)));
								else this.heureValeur.setSecondeSansVerif(0);
								} else {
									this.heureValeur.setMinuteSansVerif(0);
									this.heureValeur.setSecondeSansVerif(0);
								}
								this.heureValeur.setMillisecondeSansVerif(0);
						} catch (Exception ex) {this.heureValeur=null;}
					}
					break;
			case TYPE_RETOUR_JJMMAAAA2:
					// The dash date layout is read at fixed positions 0-2, 3-5 and 6-10; 2 to 4
					// characters set only the day, 5 to 9 also the month.
					if (valeur.length()<2) this.dateValeur=null;
					else {
						try {
							this.dateValeur=new WDDate();
							this.dateValeur.setJourSansVerif(Integer.parseInt(valeur.substring(0, 2)));
							if (valeur.length()>=5)  {
								this.dateValeur.setMoisSansVerif(Integer.parseInt(valeur.substring(3, 5)));
								if (valeur.length()>=10) this.dateValeur.setAnneeSansVerif(Integer.parseInt(valeur.substring(6, 10)));
							}
						} catch (Exception ex) {throw ex;}
					}
					break;

			default:
					break;
		}
		// The stored value is re-encoded from the parsed parts before the display is rebuilt.
		this.composant.modifValeurInterne(formaterValeur(forcerValidationChamp));
		return formater(masqueFrere);
	}
	/**
	 * Drops the mask, the segment list, the values, the control and the masked input; after this,
	 * setText or applyFilter would hit these null fields, so the object is not meant to be used
	 * again.
	 */
	@Override
	public void reset() {
		this.masque=null;
		this.tampon=null;
		if (this.elements!=null) {
			this.elements.clear();
			this.elements=null;
		}
		this.dateValeur=null;
		this.heureValeur=null;
		this.composant=null;
		if (this.saisie!=null) {
			this.saisie.clear();
			this.saisie=null;
		}
	}
	/**
	 * Installs a new mask. Label 0 and the picker sentinels are first replaced by the project's
	 * date and/or time formats; a date-time mask joins them with a space. The mask is then
	 * analysed into segments and its template becomes the raw text of the masked input.
	 */
	@Override
	public void setText(String masque) {
		if (!this.tampon.equals("")) {
			this.tampon=new StringBuffer();
			this.elements.clear();
		}
		// The highest types are rebuilt by ajouterElement during analysis, so they start over for
		// each mask.
		this.maxTypeDate=-1;
		this.maxTypeHeure=-1;

		if (masque.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[0]))
		{
			if (this.estDateHeure)
			{
				masque=WDProjet.getInstance().getFormatMasqueDate()+" "+WDProjet.getInstance().getFormatMasqueHeure();
			}
			else if (this.estDate)
			{
				masque=WDProjet.getInstance().getFormatMasqueDate();
			}
			else
			{
				masque=WDProjet.getInstance().getFormatMasqueHeure();
			}
		}
		else if (masque.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.MASQUE_DATE_PICKER))
		{
			masque=WDProjet.getInstance().getFormatMasqueDate();
			this.picker=true;
		}
		else if (masque.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.MASQUE_TIME_PICKER))
		{
			masque=WDProjet.getInstance().getFormatMasqueHeure();
			this.picker=true;
		}
		else if (masque.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.MASQUE_DATETIME_PICKER))
		{
			masque=WDProjet.getInstance().getFormatMasqueDate()+" "+WDProjet.getInstance().getFormatMasqueHeure();
		}

		this.masque=masque;

		// moisLettres must be known before analyserMasque, since it decides whether month tokens
		// become typed segments or zero-length ones.
		this.moisLettres=isMoisLettre() || isMasqueSecondes();
		String masqueSaisie=analyserMasque(masque);
		this.saisie.setRawText(masqueSaisie);
		// avecAmPm is computed from the final mask after analysis; the character rules and the
		// parsers read it later.
		this.avecAmPm=contientAmPm();
	}
	/**
	 * Reports the end of the selection computed by the last edit.
	 */
	@Override
	public int getMaxLength() {
		return this.finSelection;
	}
	/**
	 * Reads the time parts from display text by walking the segment list and taking each time
	 * segment's slice. Parts still partly empty keep only their first character, when present.
	 * Missing minutes, seconds and hundredths become label 2; with no hour at all the result is
	 * null, as it is on any exception.
	 */
	public WDHeure parserHeure(String chaine) {
			WDHeure heure=null;
			try {

				String heures="";
				String minutes="";
				String secondes="";
				String centiemes="";
				String millisecondes="";
				String AmPm="";

				// Text shorter than the segment list cannot hold every slice, so no time is built.
				if (chaine.length()<elements.size()) return null;


				Iterator iterateur=elements.iterator();
			 while (iterateur.hasNext()) {
				Segment segment=(Segment)iterateur.next();
				if (segment!=null) {
					// Segment positions are absolute, so debutMasque is subtracted to index the
					// display text; a segment spanning several entries is visited once per entry
					// and gives the same slice each time.
					String texte=chaine.substring(segment.getPosition()-this.debutMasque, segment.getPosition()-this.debutMasque+segment.getLength());
					switch (segment.getType()) {
						case 10: case 11:
								if (texte.indexOf('_')==-1) heures=texte;
								else if (texte.charAt(0)!='_') heures=""+texte.charAt(0);

								// With AM/PM, hour 0 becomes label 24 and hours above 12 drop by
								// twelve: "15" becomes "3"; a hour that does not parse is cleared.
								if (this.avecAmPm && !heures.equals("")) {
									try {
										int intHeures=Integer.parseInt(heures);
										if (intHeures==0) heures=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[24];
										else if (intHeures>12) {
											intHeures-=12;
											heures=""+intHeures;
										}
									} catch (Exception ex) {heures="";}
								}
							break;
						case 12:
							if (texte.indexOf('_')==-1) {minutes=texte;break;}
							if (texte.charAt(0)!='_') minutes=""+texte.charAt(0);
							break;
						case 13:
							if (texte.indexOf('_')==-1) {secondes=texte;break;}
							if (texte.charAt(0)!='_') secondes=""+texte.charAt(0);
							break;
						case 14:
							if (texte.indexOf('_')==-1) {centiemes=texte;break;}
							if (texte.charAt(0)!='_') centiemes=""+texte.charAt(0);
							break;
						case 16:
							if (texte.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18])) AmPm=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18];
							else if (texte.equals(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17])) AmPm=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17];
							else AmPm="";
							break;
						case 17:
							// A fully typed three-character C segment gives the milliseconds as
							// typed; a partial one is put together from its typed characters, with
							// label 2 in front when only the first is typed.
							if (texte.indexOf('_')==-1) {millisecondes=texte;break;}
							if (texte.charAt(0)!='_') millisecondes=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2]+texte.charAt(0);
							else if (texte.charAt(1)!='_') millisecondes=""+texte.charAt(0)+texte.charAt(1);
							break;
						default: break;
					}
				}
			}
			if (!heures.equals("")) {
			if (minutes.equals("")) minutes=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2];
				if (secondes.equals("")) secondes=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2];
				if (centiemes.equals("")) centiemes=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2];
				heure=new WDHeure(heures+minutes+secondes);
				heure.setAMPM(AmPm);
				// Milliseconds come from the three-character C segment when present, otherwise
				// from hundredths times ten: hundredths "45" give 450.
				heure.setMillisecondeSansVerif(millisecondes.equals("")?Integer.parseInt(centiemes)*10:Integer.parseInt(millisecondes));
			}

		} catch (Exception ex) {heure=null;}
		return heure;
	}
	/**
	 * Bounds check using labels 20 and 21, applied to the three-character C segment (type 17).
	 */
	public String traiterCaractereBorneDefaut(char x, Segment segment, int position, int carReel) {
		return traiterCaractereBorne(x,segment,position,carReel,fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[20],fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[21]);
	}
	/**
	 * Start of the selection computed by the last edit, used as the caret position.
	 */
	@Override
	public int getCursorPosition() {
		return this.debutSelection;
	}
	/**
	 * Bounds check with labels 2 and 25, applied to the two-character C segment (type 14).
	 */
	public String traiterCaractereBorneDefaut2(char x, Segment segment, int position, int carReel) {
		return traiterCaractereBorne(x,segment,position,carReel,fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2],fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[25]);
	}
	/**
	 * Two-digit month entry. A first digit of 0 or 1 stays in the segment; any other digit is
	 * accepted as a one-digit month and the caret jumps to the next segment. A second digit is
	 * accepted when the pair makes 1 to 12: "1" then "2" gives 12, "1" then "5" (15) and "0" then
	 * "0" are refused.
	 */
	public String traiterCaractereMois(char x, Segment segment, int position, int carReel) {
		try {
			if (carReel==0) {
				if (x=='0' || x=='1' ) {
					this.debutSelection=position+this.decalageInitial+1;
					this.finSelection=position+this.decalageInitial+2;
					return ""+x;
				}
				else {
					positionnerCurseur(position, segment);
					return ""+x;
				}
			} else {
				// The first digit is read back from the display at the segment's start; if it is
				// still '_' the second digit is refused and the caret stays put.
				char m1=this.saisie.getDisplayText().charAt(segment.getPosition()-this.debutMasque);
				if (m1=='_') {
					this.debutSelection=position;
					this.finSelection=position;
					return "";
				}
				int numero=Integer.parseInt(""+m1+x);
				if (numero>0 && numero<=12) {
					positionnerCurseur(position, segment);
					return ""+x;
				} else  return "";
			}
		} catch (Exception exc) {
			// A failure, such as a non-numeric pair, refuses the character and collapses the
			// selection at the keystroke.
			this.debutSelection=position;
			this.finSelection=position;
		}
		return "";
	}
	@Override
	public boolean isValid() {
		return false;
	}
	/**
	 * Only the first position of the AM/PM segment takes input: A inserts label 18, P inserts
	 * label 17, either case, and the caret moves to the next segment; anything else is refused.
	 */
	public String traiterCaractereAmPm(char x, Segment segment, int position, int carReel) {
		if (carReel==0) {
			if (Character.toUpperCase(x)=='A' ) {
				positionnerCurseur(position, segment);
				return fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[18];
			} else if (Character.toUpperCase(x)=='P') {
				positionnerCurseur(position, segment);
				return fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[17];
			}
		}
		return "";
	}
	/**
	 * Sets the stored-value layout from a format label and derives estDateHeure from it; this must
	 * come before setText for a date-time mask to get its time segments.
	 */
	public void definirType(String format) {
		this.typeRetour=typeDepuisLibelle(format);
		this.estDateHeure=estFormatDateHeure();
	}
	public WDDate getDateValeur() {
		return this.dateValeur;
	}
	/**
	 * Entry rule for the four-position year segment (type 0). As the first digit, 1 or 2 is kept
	 * and the caret moves one place; 0 inserts label 64 before the digit and 3 to 9 insert label
	 * 63, and in both cases the caret jumps to the fourth position (position + 3). Later digits
	 * are accepted as typed.
	 */
	public String traiterCaractereNumerique(char x, Segment segment, int position, int carReel) {
		if (carReel==0) {
			switch (x) {
				case '0':
					this.debutSelection=position+this.decalageInitial+3;
					this.finSelection=position+this.decalageInitial+4;
					return fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[64]+x;
				case '1':case '2':
					this.debutSelection=position+this.decalageInitial+1;
					this.finSelection=position+this.decalageInitial+2;
					return ""+x;
				case '3':case '4':case '5':case '6':case '7':case '8':case '9':
					this.debutSelection=position+this.decalageInitial+3;
					this.finSelection=position+this.decalageInitial+4;
					return fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[63]+x;
				default: break;
			}
		}
		// Positions before the last one advance by one; the fourth digit sends the caret to the
		// next segment.
		if (carReel<3) {
			this.debutSelection=position+this.decalageInitial+1;
			this.finSelection=position+this.decalageInitial+2;
		} else positionnerCurseur(position, segment);

		return ""+x;
	}
	/**
	 * Keeps the leading run of digits and stops at the first non-digit: "12:30" gives "12",
	 * "2024-03-15" gives "2024" and an empty string gives "".
	 */
	public String extraireChiffres(String date) {
		StringBuffer buffer = new StringBuffer("");
		for (int i = 0; i < date.length(); i++) {
			char x = date.charAt(i);
			if (Character.isDigit(x)) {
				buffer.append(x);
			} else {
				return buffer.toString();
			}
		}
		return buffer.toString();
	}
	/**
	 * Reads the date parts from display text through the year, month and day segments and builds a
	 * WDDate from year + month + day text. Missing month or year fall back to
	 * moisCourant/anneeCourante; any exception gives null.
	 */
	public WDDate parserDate(String chaine) {
		WDDate date=null;
		try {
			String annees="";
			String jours="";
			String mois="";
			Iterator iterateur=elements.iterator();
			while (iterateur.hasNext()) {
				Segment segment=(Segment)iterateur.next();
				if (segment!=null) {
					// Each slice starts at the segment's absolute position minus debutMasque, the
					// index of that segment in the display text.
					String texte=chaine.substring(segment.getPosition()-this.debutMasque, segment.getPosition()-this.debutMasque+segment.getLength());
					switch (segment.getType()) {
						case 0:
							// A four-digit year is taken whole, or when only its fourth position
							// is empty, from its first three characters; other partial years are
							// ignored.
							if (texte.indexOf('_')==-1) annees=texte;
							else if (texte.indexOf('_')==3) annees=texte.substring(0, 3)+"";
							// Extra next() calls skip the repeated entries of the same segment
							// (three more for the year, one for two-position segments) so each is
							// read once.
							iterateur.next();
							iterateur.next();
							iterateur.next();
							break;
						case 1:
							// A complete two-digit year gets label 64 in front, the same prefix
							// traiterCaractereNumerique inserts for a leading 0.
							if (texte.indexOf('_')==-1) annees=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[64]+texte;
							iterateur.next();
							break;
						case 4:
						case 5:
							if (texte.indexOf('_')==-1) mois=texte;
							else if (texte.charAt(0)!='_') mois=""+texte.charAt(0);
							iterateur.next();
							break;
						case 8:
						case 9:
							if (texte.indexOf('_')==-1) jours=texte;
							else if (texte.charAt(0)!='_') jours=""+texte.charAt(0);
							iterateur.next();
							break;
						default: break;
					}
				}
			}
			if (jours.equals("")) {
				if (this.masque.indexOf("")!=-1) return null;
				jours=fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[22];
			}
			if (mois.equals("")) mois=moisCourant();
			if (annees.equals("")) annees=anneeCourante();
			date=new WDDate(annees+mois+jours);
		} catch (Exception ex) {date=null;}
		return date;
	}
	/**
	 * Returns the mask text; formater uses it to walk a sibling's mask.
	 */
	@Override
	public String toString() {
		return this.masque;
	}
	/**
	 * Current display text of the masked input.
	 */
	public String getTexte() {
		return this.saisie.getDisplayText();
	}
	/**
	 * Rule for the hour segments (types 10 and 11, built from H). With AM/PM a single-H segment
	 * uses the month rule (first digit 0 or 1, pair 1 to 12) and a two-H segment the bounds labels
	 * 22 and 24; without AM/PM both use labels 2 and 23.
	 */
	public String traiterCaractereAnnee(char x, Segment segment, int position, int carReel) {
		return this.avecAmPm?segment.getType()==11?traiterCaractereMois(x,segment,position,carReel):traiterCaractereBorne(x,segment,position,carReel,fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[22],fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[24]):traiterCaractereBorne(x,segment,position,carReel,fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2],fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[23]);
	}
	/**
	 * Always 0, as set by the constructor.
	 */
	public int getOffsetInitial() {
		return this.decalageInitial;
	}
	/**
	 * Rule for the minute and seconds segments (types 12 and 13): bounds labels 2 and 1.
	 */
	public String traiterCaractereHeure(char x, Segment segment, int position, int carReel) {
		return traiterCaractereBorne(x,segment,position,carReel,fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[2],fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[1]);
	}
	/**
	 * Two-digit day entry. A first digit of 0 to 3 stays in the segment, any other digit is taken
	 * as a one-digit day and the caret jumps on. A second digit is accepted when the pair makes 1
	 * to 31: "3" then "1" gives 31, "3" then "5" (35) and "0" then "0" are refused; month length
	 * is not checked.
	 */
	public String traiterCaractereJourMois(char x, Segment segment, int position, int carReel) {
		String resultat="";
		try {
			if (carReel==0) {
			if (x=='1' || x=='2' || x=='3' || x=='0') {
				this.debutSelection=position+this.decalageInitial+1;
				this.finSelection=position+this.decalageInitial+2;
				resultat=""+x;
			} else {
				positionnerCurseur(position, segment);
				resultat=""+x;
			}

			} else {
				char m1=this.saisie.getDisplayText().charAt(segment.getPosition()-this.debutMasque);
				// With the first digit still '_' the second one is refused without moving the
				// caret.
				if (m1=='_') return resultat;
				int numero=Integer.parseInt(""+m1+x);
				if (numero>=1 && numero<=31) {
					positionnerCurseur(position, segment);
					resultat=""+x;
				} else  resultat="";

			}
		} catch (Exception ex) {}
		return resultat;
	}
	/**
	 * True when the whole mask matches the regular expression in label 62 (String.matches needs a
	 * full match); setText uses it to set moisLettres.
	 */
	public boolean isMoisLettre() {
		return this.masque.matches(fr.pcsoft.wdjava.framework.ihm.datetime.DateTimeMask.libelles[62]);
	}
	public WDHeure getHeureValeur() {
		return this.heureValeur;
	}
	/**
	 * Whether setText received a date or time picker sentinel.
	 */
	public final boolean getPicker() {
		return this.picker;
	}
	/**
	 * True when the whole mask matches the regular expression in label 66; setText also sets
	 * moisLettres when this holds.
	 */
	public boolean isMasqueSecondes() {
		return this.masque.matches(libelles[66]);
	}
}
