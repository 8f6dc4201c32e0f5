package fr.pcsoft.wdjava.framework.ihm.datetime;

import java.util.Arrays;

/**
 * This handles manipulation of the text in the mask. The mask pattern is kept in
 * rawText ('#' for a digit, 'U' for a letter, a quote escapes the next character);
 * the mask is applied via displayText.
 */
public class MaskedInput
{
   private final char[] maskChars = {'#', 'U'};

   private final char escapeChar = '\'';

   private String rawText = "";

   private String displayText = "";

   private int caretPosition = 0;

   private char filterChar(char c, char maskChar)
   {
      switch(maskChar)
      {
         case '#':
            if(Character.isDigit(c)) return c;
            break;
         case 'U':
            if(Character.isLetter(c)) return Character.toUpperCase(c);
            break;
      }
      return '\u0004';
   }

   /**
    * Clear all text from the mask.
    */
   public void clear()
   {
      setRawText(rawText);
   }

   /**
    * Writes the given text into the mask slots starting at the given position.
    */
   public void applyMask(int pos, int len, String s)
   {
      int skipped = 0;
      int maskLen = rawText.length();
      StringBuffer sb = new StringBuffer(displayText);
      for(int i = 0, j = 0; i < maskLen; i++)
      {
         char masktest = rawText.charAt(i);
         if(Arrays.binarySearch(maskChars, masktest) > -1)
         {
            if(i >= pos)
            {
               if(j < s.length())
               {
                  char charFiltered = filterChar(s.charAt(j), masktest);
                  if(charFiltered == '\u0004')
                  {
                     return;
                  }
                  else
                  {
                     sb.setCharAt(i - skipped, charFiltered);
                     j++;
                     continue;
                  }
               }

               if(j >= len) break;

               sb.setCharAt(i - skipped, '_');
               j++;
            }
         }
         else if(masktest == escapeChar)
         {
            i++;
            skipped++;
         }
      }

      caretPosition = Math.min(maskLen, pos + s.length());
      displayText = sb.toString();

   }

   /**
    * Apply mask starting from beginning of text.
    */
   public void applyMaskFromStart(String s)
   {
      applyMask(0, displayText.length(), s);
   }

   /**
    * Returned suggested position for the text caret after applying mask.
    */
   public int getCaretPosition()
   {
      return caretPosition;
   }

   /**
    * Set the mask pattern and build the empty display text from it.
    */
   public void setRawText(String s)
   {
      rawText = s;
      int maskLen = s.length();
      StringBuffer sb = new StringBuffer(s.length());
      for(int i = 0; i < maskLen; i++)
      {
         char masktest = s.charAt(i);
         if(Arrays.binarySearch(maskChars, masktest) > -1)
         {
            sb.append('_');
         }
         else if(masktest == escapeChar)
         {
            if(++i < maskLen) sb.append(s.charAt(i));
         }
         else
         {
            sb.append(masktest);
         }
      }

      displayText = sb.toString();
   }

   /**
    * Get text formatted by masking.
    */
   public String getDisplayText()
   {
      return displayText;
   }
}
