/*
 * Checked exception about one framework object, whose buildMessage turns a numeric type code into
 * localized text through WDMSG, picking message keys from a static table. For codes 1000 to 1999
 * on a pcode-backed object, each code selects its own template, and most of them read the window
 * name through a Fenetre cast. Other codes, and objects that are not pcode-backed, get a generic
 * template built from the object's type name. A null object yields an empty string. The superclass
 * message stays empty, so callers get the text from buildMessage rather than getMessage.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.Fenetre;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;

/**
 * Exception liée aux objets
 */
public class ObjectException
  extends DetailedException
{
  /**
   * Twenty message keys built at class load; buildMessage refers to them only by index, so
   * reordering entries changes which text each code produces.
   */
  private static final String[] encodedStrings = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };
  /**
   * The object the message describes; when it is null, buildMessage returns an empty string.
   */
  private WDObjet object = null;

  public ObjectException(WDObjet pAttribut)
  {
    super("");
    object = pAttribut;
  }

  public String buildMessage(int pType)
  {
    String buf = "";
    Logger.logMessage(object != null, encodedStrings[3]);
    if (object == null)
    {
      buf = "";
    }
    else
    {
      // Only this range is resolved per code; for example, pType 2500 falls to the generic branch
      // below and is rendered with ConversionUtils.getTypeLabel(2500).
      if ((pType >= 1000) && (pType < 2000))
      {
        // A non-pcode object uses the same template key as out-of-range codes, but with a fixed
        // second argument instead of a type label, so the Fenetre casts below are reached only for
        // pcode-backed objects.
        if (!object.isObjetAPCode()) {
          buf = WDMSG.formatPairTwo(encodedStrings[10], object.getNomType(), WDMSG.formatArgsNoArgs(encodedStrings[5]));
        }
        else
        {
          // Every case except 1000 casts the object to Fenetre, so in those cases the object must
          // be a Fenetre or a ClassCastException is thrown; the second argument is either the
          // object's type name or a fixed key formatted without arguments.
          switch (pType)
          {
          case 1008: 
            buf = WDMSG.formatOneArg(encodedStrings[16], ((Fenetre)object)._getNom());
            break;
          case 1017: 
            buf = WDMSG.formatPairTwo(encodedStrings[18], ((Fenetre)object)._getNom(), WDMSG.formatArgsNoArgs(encodedStrings[8]));
            break;
          case 1010: 
            buf = WDMSG.formatPairTwo(encodedStrings[17], ((Fenetre)object)._getNom(), WDMSG.formatArgsNoArgs(encodedStrings[19]));
            break;
          case 1012: 
            buf = WDMSG.formatPairTwo(encodedStrings[17], ((Fenetre)object)._getNom(), WDMSG.formatArgsNoArgs(encodedStrings[14]));
            break;
          case 1007: 
            buf = WDMSG.formatPairTwo(encodedStrings[17], ((Fenetre)object)._getNom(), WDMSG.formatArgsNoArgs(encodedStrings[15]));
            break;
          case 1005: 
            buf = WDMSG.formatOneArg(encodedStrings[6], ((Fenetre)object)._getNom());
            break;
          case 1004: 
            // Builds two lines joined by a newline: the first names the window, the second gives
            // the object's type name.
            buf = WDMSG.formatOneArg(encodedStrings[13], ((Fenetre)object)._getNom()) + "\n" + WDMSG.formatOneArg(encodedStrings[1], object.getNomType());
            break;
          
          case 1014: 
            buf = WDMSG.formatPairTwo(encodedStrings[12], ((Fenetre)object)._getNom(), object.getNomType());
            break;
          case 1000: 
            // The only case that formats the object's string value rather than a window name, so
            // it needs no Fenetre cast.
            buf = WDMSG.formatOneArg(encodedStrings[0], object.getString());
            break;
          case 1016: 
            buf = WDMSG.formatPairTwo(encodedStrings[9], ((Fenetre)object)._getNom(), object.getNomType());
            break;
          case 1015: 
            buf = WDMSG.formatPairTwo(encodedStrings[4], ((Fenetre)object)._getNom(), object.getNomType());
            break;
          case 1001: 
            buf = WDMSG.formatPairTwo(encodedStrings[17], ((Fenetre)object)._getNom(), WDMSG.formatArgsNoArgs(encodedStrings[2]));
            break;
          // Codes 1020, 1019 and 1011 share one template with the window name and type name.
          case 1020: 
          case 1019: 
          case 1011: 
            buf = WDMSG.formatPairTwo(encodedStrings[7], ((Fenetre)object)._getNom(), object.getNomType());
            break;
          case 1018: 
            buf = WDMSG.formatPairTwo(encodedStrings[11], ((Fenetre)object)._getNom(), object.getNomType());
            break;
          default: 
            // An unlisted code in the range, such as 1003, reuses the key shared by 1001, 1007,
            // 1010 and 1012, with the code's own type label as the second argument.
            buf = WDMSG.formatPairTwo(encodedStrings[17], ((Fenetre)object)._getNom(), ConversionUtils.getTypeLabel(pType));
          }
          
        }
      }
      else {
        // Codes outside 1000 to 1999 pair the object's type name with the label of the code
        // itself.
        buf = WDMSG.formatPairTwo(encodedStrings[10], object.getNomType(), ConversionUtils.getTypeLabel(pType));
      }
    }
    return buf;
  }
  
	/**
	 * Same in-place XOR scheme as the other exception classes, with its own five values; the
	 * result is interned.
	 */
	private static String decode(char chars[]) {
		int s = chars.length;
		for (int i = 0; s > i; i++)
			chars[i] = (char) (((int) chars[i]) ^ (i % 5 == 0 ? 18 : i % 5 == 1 ? 104
					: (i % 5 == 2 ? 41 : (i % 5 == 3 ? 86 : 97))));
		return new String(chars).intern();
	}

	/**
	 * A one-character input is XORed once more with 97 before decode runs; other lengths pass
	 * through unchanged.
	 */
	private static char[] toChars(String s) {
		char chars[] = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 97;
		return chars;
	}
  
}
