/*
 * Checks numeric text typed into a value control against a digit mask, and renders stored numbers
 * back through that mask. setText resolves preset names to template masks, resets per-mask state
 * and reads the decimal and grouping separators and the currency symbol from the project instance.
 * parsePattern then counts the digit slots and builds both the validation regex and the
 * DecimalFormat. applyFilter and applyFilterWithFlags splice each edit into the displayed text,
 * match it against the regex, store the internal value with '.' as separator and may move the
 * focus on. toDisplay, applyPattern and normalizeNumber go the other way, so setText must run
 * before any of them.
 */
package fr.pcsoft.wdjava.framework.ihm.datetime;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.ihm.TextControl;
import fr.pcsoft.wdjava.framework.ihm.ValueControl;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.support.ConversionUtils;
import fr.pcsoft.wdjava.framework.support.StringUtils;

import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.StringCharacterIterator;
import java.util.Currency;
import java.util.Locale;

/**
 * One instance serves one control and keeps the state of the current mask between setText and the
 * later filter and format calls.
 */
public class NumericInputFilter implements Filter {
   /**
    * Grouping separator used when the project defines none.
    */
   private static final char NBSP = (char) 160; // 0xA0
   /**
    * These constants serve as template indices in setText and also as the plain integers 0, 1 and
    * 2 in the index arithmetic of applyPattern and toDisplay, so changing a value changes that
    * arithmetic too.
    */
   private static final int MODE_NONE = 0;
   private static final int MODE_ONE = 1;
   private static final int MODE_TWO = 2;
   /**
    * Regex fragments and masks built once: entries 0 to 2 replace preset names in setText, and
    * entries 3 to 12 are assembled into the regex and format pattern by parsePattern.
    */
   private static final String[] templates;
   private static final String presetOne, presetTwo, presetThree;
   static {
      // Each entry goes through prepare and then decode, and the array is published to templates
      // only after all 13 slots are filled.
      String[] values=new String[13];
      presetOne=decode(prepare(""));
      presetTwo=decode(prepare(""));
      presetThree=decode(prepare(""));
      values[0]=decode(prepare(""));
      values[1]=decode(prepare(""));
      values[2]=decode(prepare(""));
      values[3]=decode(prepare(""));
      values[4]=decode(prepare(""));
      values[5]=decode(prepare(""));
      values[6]=decode(prepare(""));
      values[7]=decode(prepare(""));
      values[8]=decode(prepare(""));
      values[9]=decode(prepare(""));
      values[10]=decode(prepare(""));
      values[11]=decode(prepare(""));
      values[12]=decode(prepare(""));
      templates=values;
   }
   public static final void logEvent(int eventID, String eventLabel) {
   }
   /**
    * The mask currently in force; parsePattern collapses a doubled '%' or '$' in it to a single
    * character.
    */
   private String pattern="";
   /**
    * Count of '0' and '9' slots before the first ','; fractionDigits counts the slots after it,
    * and requiredDigits counts both.
    */
   private int integerDigits=0;
   private int fractionDigits=0;
   private int requiredDigits=0;
   private boolean signed=false;
   private boolean hasDecimals=false;
   private String regex="";
   private boolean valid=true;
   private DecimalFormat formatter=new DecimalFormat();
   private String formatPattern="";
   /**
    * Position in the mask of the first '0' or '9'; applyPattern copies '.' and ' ' that stand left
    * of it as literal text instead of turning them into grouping separators.
    */
   private int firstDigitIndex=-1;
   /**
    * Number of '0' slots after the ','.
    */
   private int minFractionDigits=0;
   private boolean monetary=false;
   private boolean replaceMode=false;
   private boolean percent=false;
   /**
    * Set only by the presetTwo mask and never cleared afterwards; it switches applyPattern and
    * normalizeNumber onto their shortcut paths.
    */
   private boolean selectAllOnError=false;
   private char decimalSeparator=',';
   private char groupingSeparator=NBSP;
   private String currencySymbol="";
   private ValueControl control;
   /**
    * The monetary flag selects the monetary separators and symbol in setText and makes stored
    * values pass through WDMonetaire.
    */
   public NumericInputFilter(ValueControl control, boolean monetary) {
      this.control=control;
      this.monetary=monetary;
   }
   private String normalize(String str,  boolean enforcePattern)  {
      return str;
   }
   /**
    * Walks the mask once, updating the counters and flags, then derives regex and formatter from
    * them. For "+999,00" it gives signed true, integerDigits 3, fractionDigits 2,
    * minFractionDigits 2, requiredDigits 5 and firstDigitIndex 1.
    */
   private void parsePattern(String pattern) {
      final CharacterIterator it=new StringCharacterIterator(pattern);
      char ch=it.first();
      // On an empty mask first() already sits at the end index, so the loop is skipped and
      // requiredDigits stays 0.
      while (it.getIndex() < it.getEndIndex()) {
         switch (ch) {
            case '0':
               if (firstDigitIndex == -1) {
                  firstDigitIndex=it.getIndex();
               }
               // hasDecimals turns true at the first ',', so every digit slot after it counts as a
               // fraction digit.
               if (!hasDecimals) {
                  integerDigits++;
               } else {
                  minFractionDigits++;
                  fractionDigits++;
               }
               requiredDigits++;
               break;
            case '9':
               if (firstDigitIndex == -1) {
                  firstDigitIndex=it.getIndex();
               }
               if (!hasDecimals) {
                  integerDigits++;
               } else {
                  fractionDigits++;
               }
               requiredDigits++;
               break;
            case ',':
               hasDecimals=true;
               break;
            case '+':
               signed=true;
               break;
            case '%':
               // The length check guards the peek at the next character. A "%%" pair is shrunk to
               // one '%' in this.pattern and the iterator steps over the second, so the pair stays
               // literal text and does not set percent.
               if (pattern.length() > it.getIndex()+1) {
                  if ((pattern.charAt(it.getIndex()+1)) == '%') {
                     this.pattern=this.pattern.substring(0,it.getIndex())+this.pattern.substring(it.getIndex()+1,this.pattern.length());
                     it.next();
                  } else {
                     percent=true;
                  }
               } else {
                  percent=true;
               }
               break;
            case '$':
               if (pattern.length() > it.getIndex()+1) {
                  if ((pattern.charAt(it.getIndex()+1)) == '$') {
                     this.pattern=this.pattern.substring(0,it.getIndex())+this.pattern.substring(it.getIndex()+1,this.pattern.length());
                     it.next();
                  }
               }
               break;
            default:
         }
         ch=it.next();
      }
      // A mask without digit slots gets the fixed regex in templates[8].
      if (requiredDigits == 0) {
         regex=templates[8];
      } else {
         // The integer digit count is written into the regex as decimal text, so integerDigits 3
         // appends "3" after templates[10], and a signed mask puts templates[12] in front.
         if (signed) {
            regex=templates[12];
            regex+=templates[10]+integerDigits+"";
         } else {
            regex=templates[10]+integerDigits+"";
         }
         // The separator is escaped so that a '.' separator is matched as itself and not as any
         // character.
         String sep=StringUtils.escapeRegex(String.valueOf(decimalSeparator),false);
         if (hasDecimals) {
            regex+=templates[7]+sep+templates[3];
            regex+=templates[4]+sep+templates[6]+fractionDigits+templates[5];
         } else {
            regex+=templates[7]+sep+templates[11];
         }
      }
      formatPattern="";
      if (hasDecimals) {
         formatPattern+=templates[9];
      }
      formatter.applyPattern(formatPattern);
      // A grouping size of 0 keeps the formatter from grouping; applyPattern places
      // groupingSeparator where the mask has '.' or ' '.
      formatter.setGroupingSize(0);
      formatter.setMaximumIntegerDigits(integerDigits);
      formatter.setMinimumIntegerDigits(MODE_ONE);
      if (hasDecimals) {
         // The minimum is the number of '9' fraction slots: "999,09" gives fractionDigits 2 and
         // minFractionDigits 1, so minimum 1 and maximum 2.
         formatter.setMinimumFractionDigits(fractionDigits-minFractionDigits);
         formatter.setMaximumFractionDigits(fractionDigits);
      }
   }
   // Moves the focus on once enough digits have been typed.
   private void autoAdvance(String newText) {
      if (control.isFinSaisieAutomatique()) {
         int numdecDigits=0;
         int decDigits=0;
         boolean decimalFound=false;
         for (int i=0,n=newText.length();i < n;i++) {
            if (Character.isDigit(newText.charAt(i))) {
               if (decimalFound) {
                  numdecDigits++;
               } else {
                  decDigits++;
               }
            } else if ((newText.charAt(i) == '.') || (newText.charAt(i) == decimalSeparator)) {
               decimalFound=true;
            }
         }
         int digits=numdecDigits+decDigits;
         if (digits >= requiredDigits || (hasDecimals && numdecDigits >= fractionDigits)) {
            ((TextControl)control).transfererFocus();
         }
      }
   }
   // Decodes a string with a rotating XOR key.
   private static final String decode(char value[]) {
      for (int i=0,n=value.length;n > i;i++) {
         char ch=value[i];
         int index=i%5;
         switch (index) {
            case 0:
               ch=(char) (ch ^ 107);
               break;
            case 1:
               ch=(char) (ch ^ 126);
               break;
            case 2:
               ch=(char) (ch ^ 126);
               break;
            case 3:
               ch=(char) (ch ^ 68);
               break;
            default:
               ch=(char) (ch ^ 57);
               break;
         }
         value[i]=ch;
      }
      return new String(value).intern();
   }
   /**
    * A one-character input has its only character XORed once more before decode runs; longer
    * inputs pass through as plain char arrays.
    */
   private static final char[] prepare(String s) {
      char[] value=s.toCharArray();
      if (value.length == 1) {
         value[0]=(char) (value[0] ^ 0x39);
      }
      return value;
   }
   @Override
   public String applyFilter(ValueControl control, String str,int start, int length) {
      replaceMode=false;
      final String newText;
      try {
         newText=control.getTexteAffiche().substring(0,start)+str+control.getTexteAffiche().substring(start+length,control.getTexteAffiche().length());
      } catch (StringIndexOutOfBoundsException e) {
         return str;
      }
      if (newText.matches(regex)) {
         valid=true;
         // The internal value always uses '.', whatever separator is displayed; a percent mask
         // then divides by 100, so "50" is stored as 0.5.
         String storedInternalValue=newText.replace(decimalSeparator,'.');
         if (percent) {
            storedInternalValue=String.valueOf(ConversionUtils.decimalTextToDecimal(storedInternalValue)/100);
         }
         if (monetary) {
            this.control.modifValeurInterne((new WDMonetaire(storedInternalValue)).getString());
         } else {
            this.control.modifValeurInterne(storedInternalValue);
         }
         // Runs after the value is stored, so moving the focus cannot see a stale value.
         autoAdvance(storedInternalValue);
      } else {
         valid=false;
         // On rejection the whole text may be selected so the next keystroke replaces it.
         if (selectAllOnError) {
            control.selectionnerTout();
         }
         str="";
      }
      return str;
   }
   @Override
   public String applyFilterWithFlags(ValueControl control, String str,int start, int length,  boolean enforcePattern, boolean replaceMode) {
      if (start >= MODE_NONE) {
         this.replaceMode=replaceMode;
         str=normalize(str,enforcePattern);
         final String newText;
         try {
            newText=control.getTexteAffiche().substring(0,start)+str+control.getTexteAffiche().substring(start+length,control.getTexteAffiche().length());
         } catch (StringIndexOutOfBoundsException e) {
            return str;
         }
         if (newText.matches(regex)) {
            valid=true;
            String storedInternalValue=newText.replace(decimalSeparator,'.');
            if (percent) {
               storedInternalValue=String.valueOf(ConversionUtils.decimalTextToDecimal(storedInternalValue)/100);
            }
            if (monetary) {
               this.control.modifValeurInterne((new WDMonetaire(storedInternalValue)).getString());
            } else {
               this.control.modifValeurInterne(storedInternalValue);
            }
            autoAdvance(storedInternalValue);
         } else {
            valid=false;
            if (selectAllOnError) {
               control.selectionnerTout();
            }
            str="";
         }
      }
      return str;
   }
   @Override
   public void reset() {
      // After this call, setText throws a NullPointerException on pattern.equals, so the instance
      // cannot be reused.
      pattern=null;
      regex=null;
      formatter=null;
      formatPattern=null;
      control=null;
   }
   @Override
   public void setText(String newPattern) {
      if (newPattern.equals(presetOne)) {
         newPattern=templates[MODE_ONE];
      } else if (newPattern.equals(presetThree)) {
         newPattern=templates[MODE_TWO];
      } else if (newPattern.equals(presetTwo)) {
         newPattern=templates[MODE_NONE];
         selectAllOnError=true;
      }
      boolean hadPreviousPattern=false;
      try {
         // True when an earlier non-empty mask was set; the control's value is then reformatted
         // under the new mask at the end.
         hadPreviousPattern=!pattern.equals("");
      } catch (StringIndexOutOfBoundsException e) {
         throw e;
      }
      integerDigits=0;
      fractionDigits=0;
      requiredDigits=0;
      signed=false;
      hasDecimals=false;
      regex="";
      valid=true;
      // A fresh formatter keeps settings from the previous mask out of the new one.
      formatter=new DecimalFormat();
      DecimalFormatSymbols dfs=formatter.getDecimalFormatSymbols();
      WDProjet theProjet=WDProjet.getInstance();
      boolean decimalSeparatorChanged=false;
      String theDecimalSeparator=null;
      try {
         theDecimalSeparator=monetary?theProjet.getSeparateurDecimaleMonetaire():theProjet.getSeparateurDecimale();
      } catch (StringIndexOutOfBoundsException e) {
         throw e;
      }
      // Without a project separator, the default locale's separator is kept.
      if (StringUtils.isNullOrEmpty(theDecimalSeparator)) {
         decimalSeparator=dfs.getDecimalSeparator();
      } else {
         decimalSeparatorChanged=true;
         decimalSeparator=theDecimalSeparator.charAt(0);
         // getDecimalFormatSymbols returns a copy, so the change only takes effect when it is set
         // back into the formatter below.
         dfs.setDecimalSeparator(decimalSeparator);
      }
      String theGroupingSeparator=null;
      try {
         theGroupingSeparator=monetary?theProjet.getSeparateurMillierMonetaire():theProjet.getSeparateurMillier();
      } catch (StringIndexOutOfBoundsException e) {
         throw e;
      }
      if (StringUtils.isNullOrEmpty(theGroupingSeparator)) {
         groupingSeparator=NBSP;
      } else {
         groupingSeparator=theGroupingSeparator.charAt(0);
      }
      if (decimalSeparatorChanged) {
         try {
            formatter.setDecimalFormatSymbols(dfs);
         } catch (StringIndexOutOfBoundsException e) {
            throw e;
         }
      }
      if (monetary) {
         // Falls back to the symbol of the default locale's currency when the project gives none.
         currencySymbol=WDProjet.getInstance().getSymboleMonetaire();
         if (StringUtils.isNullOrEmpty(currencySymbol)) {
            currencySymbol=Currency.getInstance(Locale.getDefault()).getSymbol();
         }
      }
      // parsePattern adds to these fields rather than setting them, so they are zeroed first.
      formatPattern="";
      firstDigitIndex=-1;
      minFractionDigits=0;
      // Assigned before parsing because parsePattern edits this.pattern in place when it finds a
      // doubled '%' or '$'.
      pattern=newPattern;
      parsePattern(pattern);
      if (hadPreviousPattern) {
         ((TextControl)control).setValeur(((TextControl)control).getValeur().getString());
      }
   }
   @Override
   public final int getCursorPosition() {
      return 0;
   }
   @Override
   public final int getMaxLength() {
      return 0;
   }
   /**
    * Stores the internal value, as a WDEntier when the fractional part is zero (12.0), else a
    * WDReel, or a WDMonetaire for monetary input. It scales percentages by 100 and returns one '+'
    * per integer slot when the integer part does not fit.
    */
   public String toDisplay(String str) {
      double val=ConversionUtils.decimalTextToDecimal(str);
      if (monetary) {
         control.modifValeurInterne(new WDMonetaire(str).getString());
      } else {
         if (val-(int)val == 0) {
            control.modifValeurInterne(new WDEntier(val).getString());
         } else {
            control.modifValeurInterne(new WDReel(val).getString());
         }
      }
      if (percent) {
         val*=100;
      }
      int numdecdig=integerDigits;
      try {
         if (signed && val < 0) {
            numdecdig+=MODE_ONE;
         }
      } catch (StringIndexOutOfBoundsException e) {
         throw e;
      }
      // The length includes a '-', so a signed mask allows one extra character: with integerDigits
      // 3, -123 (length 4) is formatted, but -1234 (length 5) gives "+++".
      if (new Long((long)val).toString().length() > numdecdig) {
         final StringBuffer result=new StringBuffer("");
         try {
            for (int i=0;i < integerDigits;i++) {
               result.append('+');
            }
         } catch (StringIndexOutOfBoundsException e) {
            throw e;
         }
         return result.toString();
      }
      return applyPattern(""+val);
   }
   /**
    * Formats s, then merges the digits into the mask: right to left up to the ',' and then left to
    * right after it.
    */
   public String applyPattern(String s) {
      String value=s;
      value=value.replace(decimalSeparator,'.');
      
      
      
      try {
         if (selectAllOnError) {
            // On this path s is ignored and the control's own text is formatted by
            // StringUtils.formatNumber.
            return StringUtils.formatNumber(ConversionUtils.decimalTextToDecimal(((TextControl)control).getString()),5182);
         }
      } catch (StringIndexOutOfBoundsException  e) {
         throw e;
      }
      
      
      
      double theDouble=ConversionUtils.decimalTextToDecimal(value);
      String formatted=formatter.format(theDouble);
      StringBuffer result=new StringBuffer("");
      String theSign="";
      // The sign is removed from the digits and written only where the mask has '+'.
      if (theDouble < 0) {
         theSign="-";
         formatted=formatted.substring(1,formatted.length());
      }
      int inStringPos=0;
      int inPatternPos=0;
      // If the formatted text has no separator, indexOf returns -1, the start falls to -2, and the
      // walk restarts from the last character.
      if (hasDecimals) {
         inPatternPos=pattern.indexOf(',')-MODE_ONE;
         inStringPos=formatted.indexOf(decimalSeparator)-MODE_ONE;
         if (inStringPos < -MODE_ONE) {
            inStringPos=formatted.length()-MODE_ONE;
         }
      } else {
         inPatternPos=pattern.length()-MODE_ONE;
         inStringPos=formatted.length()-MODE_ONE;
      }
      boolean wasEOSReached=false;
      if (inStringPos < MODE_NONE) {
         wasEOSReached=true;
      }
      // Mask "999 999" with 12345 yields 5, 4 and 3, then a grouping separator, then 2 and 1; the
      // last '9' finds no digit left and adds nothing, giving "12 345" with groupingSeparator.
      for (;inPatternPos >= MODE_NONE;inPatternPos--) {
         final char patternChar=pattern.charAt(inPatternPos);
         final char stringChar=(wasEOSReached==false)?formatted.charAt(inStringPos):'\0';
         if (wasEOSReached==false && (stringChar=='-')) {
            inStringPos--;
         }
         switch (patternChar) {
            case '0':
               // Once the digits run out, a '0' slot pads with '0' but a '9' slot adds nothing, so
               // "000" with 7 gives "007".
               if (!wasEOSReached) {
                  result.insert(MODE_NONE,stringChar);
                  inStringPos--;
               } else {
                  result.insert(MODE_NONE,'0');
               }
               break;
            case '9':
               if (!wasEOSReached) {
                  result.insert(MODE_NONE,stringChar);
                  inStringPos--;
               }
               break;
            case '.':
            case ' ':
               // Separators after the first digit slot appear only while digits remain, so "999
               // 999" with 45 gives "45" and not " 45".
               if (inPatternPos < firstDigitIndex) {
                  result.insert(MODE_NONE,patternChar);
               } else if (wasEOSReached==false) {
                  result.insert(MODE_NONE,groupingSeparator);
               }
               break;
            case '+':
               result.insert(MODE_NONE,theSign);
               break;
            case '$':
               result.insert(MODE_NONE,currencySymbol);
               break;
            default:
               result.insert(MODE_NONE,patternChar);
               break;
         }
         // Once the digits run out, the flag stays set and the parked index is not read again.
         if (wasEOSReached==false && inStringPos < MODE_NONE) {
            wasEOSReached=true;
            inStringPos=MODE_NONE;
         }
      }
      // In the fraction part, '0' and '9' both copy digits or add nothing, so padding comes only
      // from the formatter's minimum fraction digits.
      if (hasDecimals) {
         inPatternPos=pattern.indexOf(',')+MODE_ONE;
         inStringPos=formatted.indexOf(decimalSeparator)+MODE_ONE;
         if (inStringPos==MODE_NONE) {
            inStringPos=formatted.length();
         } else {
            result.append(decimalSeparator);
         }
         boolean isAtDecimal=false;
         if (inStringPos >= formatted.length()) {
            isAtDecimal=true;
         }
         for (;inPatternPos < pattern.length();inPatternPos++) {
            final char patternChar=pattern.charAt(inPatternPos);
            final char stringChar=(isAtDecimal==false)?formatted.charAt(inStringPos):'\0';
            switch (patternChar) {
               case '0':
               case '9':
                  if (!isAtDecimal) {
                     result.append(stringChar);
                     inStringPos++;
                  }
                  break;
               case '.':
               case ' ':
                  if (!isAtDecimal) {
                     result.append(groupingSeparator);
                  } else {
                     // After the fraction digits run out, a separator slot becomes a plain space.
                     result.append(' ');
                  }
                  break;
               case '+':
                  result.append(theSign);
                  break;
               case '$':
                  result.append(currencySymbol);
                  break;
               default:
                  result.append(patternChar);
                  break;
            }
            if (isAtDecimal==false && inStringPos >= formatted.length()) {
               isAtDecimal=true;
               inStringPos=MODE_NONE;
            }
         }
      }
      formatted=result.toString();
      return formatted;
   }
   @Override
   public boolean isValid() {
      return valid;
   }
   /**
    * Keeps digits, the first decimal separator (as '.') and the first '-', then formats the
    * result. With ',' as separator, "1 234,5" becomes "1234.5" before formatting, and an empty
    * value formats 0.0. If parsing fails, as with "-" alone, the input is returned unchanged.
    */
   public String normalizeNumber(String val) {
      try {
         if (selectAllOnError) {
            return val;
         }
         if (val.equals("")) {
            return formatter.format(0.0);
         }
      } catch (Exception  e) {
         throw e;
      }
      StringBuffer buffer=new StringBuffer("");
      StringCharacterIterator it=new StringCharacterIterator(val);
      char ch=it.first();
      boolean deciSepFound=false;
      boolean negative=false;
      try {
         while (it.getIndex() < it.getEndIndex()) {
            if (Character.isDigit(ch)) {
               buffer.append(ch);
            } else if (ch==decimalSeparator && !deciSepFound) {
               buffer.append('.');
               deciSepFound=true;
            } else if (ch=='-' && !negative) {
               buffer.append('-');
               negative=true;
            }
            ch=it.next();
         }
      } catch (Exception  e) {
         throw e;
      }
      double dNum=0;
      long lNum=0;
      try {
         if (deciSepFound) {
            dNum=Double.parseDouble(buffer.toString());
            val=formatter.format(dNum);
         } else {
            lNum=Long.parseLong(buffer.toString());
            val=formatter.format(lNum);
         }
      } catch (Exception  e) {
      }
      return val;
   }
   /**
    * True when the mask has a ',' or a single '%'.
    */
   public boolean hasFormatting() {
      try {
         return hasDecimals||percent;
      } catch (StringIndexOutOfBoundsException e) {
         throw e;
      }
   }
   public final boolean isSigned() {
      return signed;
   }
   public final boolean hasDecimals() {
      return hasDecimals;
   }
}
