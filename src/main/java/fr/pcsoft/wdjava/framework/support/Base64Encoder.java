/*
 * Encodes a byte array to Base64 with the standard alphabet and '=' padding. encode streams the
 * input through a 512-byte buffer and turns each full 3-byte group into four characters using the
 * four index helpers. Any 0 to 2 leftover bytes are moved to the front of the buffer, so the next
 * read appends after them. When the input ends, one leftover byte becomes two characters and two
 * equals signs, and two leftover bytes become three characters and one equals sign.
 */
package fr.pcsoft.wdjava.framework.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class Base64Encoder {
   private static final char PAD_CHAR = '=';

   /**
    * Maps a 6-bit value from 0 to 63 to its character: A-Z, then a-z, then 0-9, then '+' and '/'.
    */
   private static byte[] ALPHABET = new byte[64];
   static {
      int i = 0;
      for (i = 'A'; i <= 'Z'; i = (char) (i + 1)) {
         ALPHABET[i - 'A'] = (byte) i;
      }
      for (i = 'a'; i <= 'z'; i = (char) (i + 1)) {
         ALPHABET[i - 'a' + 26] = (byte) i;
      }
      for (i = '0'; i <= '9'; i = (char) (i + 1)) {
         ALPHABET[i - '0' + 52] = (byte) i;
      }

      ALPHABET[62] = '+';
      ALPHABET[63] = '/';
   }

   private static final int firstIndex(byte bytes[], int i)
   {
      // Takes the top six bits of byte i; masking with 0xfc first drops the sign extension of a
      // negative byte.
      return (bytes[i] & 0xfc) >> 2;
   }

   private static final int secondIndex(byte bytes[], int i)
   {
      // Joins the low two bits of byte i with the high four bits of byte i+1. For example, 'M','a'
      // (0x4D,0x61) gives 1<<4 | 6 = 22, which is 'W'.
      return (bytes[i] & 3) << 4 | (bytes[i + 1] & 0xf0) >>> 4;
   }

   private static final int thirdIndex(byte bytes[], int i)
   {
      return (bytes[i + 1] & 0xf) << 2 | (bytes[i + 2] & 0xc0) >>> 6;
   }

   private static final int fourthIndex(byte bytes[], int i)
   {
      return bytes[i + 2] & 0x3f;
   }

   public static byte[] encode(byte data[]) throws IOException {
      ByteArrayInputStream input = new ByteArrayInputStream(data);
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte buffer[] = new byte[512];
      int i = 0;
      try {
         int count;
         label0: {
            while ((count = input.read(buffer, i, buffer.length - i)) > 0) {
               // Fewer than 3 bytes available in total: keep them for the next read
               if (count + i < 3) {
                  i += count;
                  continue;
               }
               // Counts the valid bytes in the buffer, which are the carried-over bytes plus the
               // newly read ones.
               int byteCount = count + i;
               int pos;
               for (pos = 0; pos + 3 <= byteCount; pos += 3) {
                  int f1 = firstIndex(buffer, pos);
                  int f2 = secondIndex(buffer, pos);
                  int f3 = thirdIndex(buffer, pos);
                  int f4 = fourthIndex(buffer, pos);
                  output.write(ALPHABET[f1]);
                  output.write(ALPHABET[f2]);
                  output.write(ALPHABET[f3]);
                  output.write(ALPHABET[f4]);
               }

               // Move the remaining bytes to the start of the buffer
               for (int k = 0; k < 3; k++) {
                  int index = pos + k;
                  byte value = 0;
                  // Positions past the leftover are zero-filled, and the final switch relies on
                  // this: secondIndex and thirdIndex read the following byte, and zeros there
                  // leave the low bits of the last character empty. Copying forward never
                  // overwrites unread bytes, because pos is at least 3 here.
                  if (k < byteCount - pos) {
                     value = buffer[index];
                  }
                  buffer[k] = value;
               }

               // i is now 0, 1 or 2.
               i = byteCount - pos;
            }

            // For example, the input "Ma" leaves i = 2 and yields "TWE=". Empty input leaves i = 0
            // and produces an empty array.
            switch (i) {
               case 1: // '\001'
                  output.write(ALPHABET[firstIndex(buffer, 0)]);
                  output.write(ALPHABET[secondIndex(buffer, 0)]);
                  output.write(PAD_CHAR);
                  output.write(PAD_CHAR);
                  break;

               case 2: // '\002'
                  output.write(ALPHABET[firstIndex(buffer, 0)]);
                  output.write(ALPHABET[secondIndex(buffer, 0)]);
                  output.write(ALPHABET[thirdIndex(buffer, 0)]);
                  output.write(PAD_CHAR);
                  break;
            }
            break label0;
         }

         return output.toByteArray();
      } finally {
         if (input != null) {
            input.close();
            input = null;
         }
         if (output != null) {
            output.close();
            output = null;
         }
      }
   }
}
