/*
 * A WDChaine that can also own a BufferedInputStream of bytes. The stream constructor starts with
 * empty text and keeps the stream, which getFluxOctet then returns. Each of the four setValeur
 * overloads here stores the new value through the parent first, then closes and drops any stream.
 * So once a plain value is set, getFluxOctet returns null. finalize closes a stream that is still
 * held. The type name comes from a message key built once at class load.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedInputStream;
import java.io.IOException;

public class BinaryMemo extends WDChaine {
   private static final String nomTypeKey = xorDecode(toCharKey(""));
   BufferedInputStream fluxOctet;

   // Reverses the rotating XOR applied to the stored text.
   private static String xorDecode(char[] chars) {
      int length = chars.length;

      int i;
      for (i = 0; length > i; ++i) {
         char c = chars[i];
         byte key = 2;
         switch (i % 5) {
            case 0:
               key = 75;
               break;
            case 1:
               key = 23;
               break;
            case 2:
               key = 50;
               break;
            case 3:
               key = 56;
               break;
            default:
               break;
         }

         chars[i] = (char)(key ^ c);
      }

      return (new String(chars)).intern();
   }

   /**
    * A one-character text gets an extra XOR with 2 before xorDecode. Other lengths come back
    * unchanged in the fresh array from toCharArray.
    */
   private static char[] toCharKey(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 2);
      }

      return chars;
   }

   public BinaryMemo() {
   }

   public BinaryMemo(WDObjet objet) {
      super(objet);
   }

   public BinaryMemo(String text) {
      super(text);
   }

   public BinaryMemo(int value) {
      super(new WDEntier(value));
   }

   public BinaryMemo(double value) {
      super(new WDReel(value));
   }

   public BinaryMemo(boolean value) {
      super(new WDBooleen(value));
   }

   /**
    * The text starts empty and the bytes stay in the stream until a setValeur call closes it.
    */
   public BinaryMemo(BufferedInputStream flux) {
      super("");
      this.fluxOctet = flux;
   }

   protected void finalize() throws Throwable {
      if (this.fluxOctet != null) {
         try {
            this.fluxOctet.close();
            this.fluxOctet = null;
         } catch (IOException e) {
            this.fluxOctet = null;
         }
      }

      super.finalize();
   }

   public boolean isMemoBinaire() {
      return true;
   }

   public int getTypeVar() {
      // Code 30 is what getTypeVar comparisons see for this class, for example the element-type
      // check in CheckedElementWrapper.
      return 30;
   }

   public String getNomType() {
      return WDMSG.formatNoArgs(nomTypeKey);
   }

   public BufferedInputStream getFluxOctet() {
      return this.fluxOctet;
   }

   /**
    * The parent stores the text first, then the stream is closed because the memo now holds a
    * plain value. An IOException on close is swallowed and the field is still cleared.
    */
   public void setValeur(String value) {
      super.setValeur(value);
      if (this.fluxOctet != null) {
         try {
            this.fluxOctet.close();
            this.fluxOctet = null;
         } catch (IOException e) {
            this.fluxOctet = null;
         }
      }

   }

   /**
    * Same order as the String overload: the value is stored, then any stream is closed and
    * cleared.
    */
   public void setValeur(int value) {
      super.setValeur(value);
      if (this.fluxOctet != null) {
         try {
            this.fluxOctet.close();
            this.fluxOctet = null;
         } catch (IOException e) {
            this.fluxOctet = null;
         }
      }

   }

   /**
    * Same order as the String overload: the value is stored, then any stream is closed and
    * cleared.
    */
   public void setValeur(double value) {
      super.setValeur(value);
      if (this.fluxOctet != null) {
         try {
            this.fluxOctet.close();
            this.fluxOctet = null;
         } catch (IOException e) {
            this.fluxOctet = null;
         }
      }

   }

   /**
    * Same order as the String overload: the value is stored, then any stream is closed and
    * cleared.
    */
   public void setValeur(boolean value) {
      super.setValeur(value);
      if (this.fluxOctet != null) {
         try {
            this.fluxOctet.close();
            this.fluxOctet = null;
         } catch (IOException e) {
            this.fluxOctet = null;
         }
      }

   }
}
