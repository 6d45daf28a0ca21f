/*
 * Builds the ISO 7816 SELECT command that picks the card-level application by name, and handles
 * its reply by clearing the secure-messaging session and checking the status word. The command
 * body comes from a string that decryptString decodes at call time, and the static initializer
 * uses the same routine to fill PICC_MF_NAME_HEX. The command reports that it needs no
 * authentication and uses plain communication. handleResponse marks execution over only after the
 * status check returns.
 */
package com.ralvelor.nfclib.desfire;

import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.cipher.AesWordUtil;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IUtility;

class MFPSelectPICCCommand extends AbstractMIFAREPrimeCommand {
   private static int stateBase = 1;
   private static int stateNext;
   private static int[] keyWords;
   private static int stateAlt;
   private static int stateMain = 1;
   private static final String PICC_MF_NAME_HEX;


   @Override
   public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
      int unused = 2 % 2;
      // Header bytes 0x00, 0xA4, 0x04, 0x00: INS 0xA4 (-92 as a signed byte) is ISO 7816-4 SELECT,
      // and P1 0x04 selects by DF name, so the command data set below must be that name.
      MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte)0, (byte)-92, (byte)4, (byte)0);
      IUtility utility = CustomModules.getUtility();
      int[] encoded = new int[0];
      Object[] result = new Object[1];
      // resolveSize(0, 0) treats spec 0 as UNSPECIFIED and returns the size 0, so the decoded
      // string is 14 chars long.
      decryptString(encoded, View.resolveSize(0, 0) + 14, result);
      // The decoded text is a hex string, and hexStringToByte turns it into the raw name bytes
      // sent as the command body.
      apdu.setCommandData(utility.hexStringToByte(((String)result[0]).intern()));
      int counter = stateMain + 29;
      stateAlt = counter % 128;
      if(counter % 2 != 0) {
         int trap = 45 / 0;
      }

      return apdu;
   }

   @Override
   public boolean isAuthenticationRequired() {
      int unused = 2 % 2;
      int counter = stateMain + 123;
      stateAlt = counter % 128;
      int next = stateAlt + 45;
      stateMain = next % 128;
      if(next % 2 == 0) {
         throw null;
      }

      return false;
   }

   @Override
   public MFPCard.CommunicationMode getCommandCommunicationMode(boolean isSecure) {
      int unused = 2 % 2;
      int counter = stateAlt + 113;
      stateMain = counter % 128;
      MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
      if(counter % 2 == 0) {
         throw null;
      }

      return mode;
   }

   @Override
   public MFPCard.CommunicationMode getResponseCommunicationMode(boolean isSecure) {
      int unused = 2 % 2;
      int counter = stateMain + 89;
      stateAlt = counter % 128;
      if(counter % 2 != 0) {
         ((Object)null).hashCode();
         throw null;
      } else {
         return MFPCard.CommunicationMode.Plain;
      }
   }

   @Override
   public Object returnResponse() {
      int unused = 2 % 2;
      int current = stateAlt;
      int counter = current + 15;
      stateMain = counter % 128;
      counter = current + 37;
      stateMain = counter % 128;
      if(counter % 2 == 0) {
         ((Object)null).hashCode();
         throw null;
      } else {
         return null;
      }
   }

   @Override
   public void handleResponse(ResponseAPDU apdu) {
      int unused = 2 % 2;
      int counter = stateMain + 65;
      stateAlt = counter % 128;
      // The local secure-messaging session is cleared before the status word is checked, so no
      // earlier session data outlives this select, whatever the check does.
      MFPSecureMessagingManager.getIns().resetAuthStateAndClearSecureSessionData();
      Error.checkForISO7816Error(apdu.getResponseCode());
      // Reached only after checkForISO7816Error returns normally.
      this.setExecutionOver(true);
      counter = stateMain + 15;
      stateAlt = counter % 128;
      if(counter % 2 != 0) {
         int trap = 40 / 0;
      }

   }

   static {
      // keyWords must be set before decryptString runs, because decryptString reads it to build
      // its round keys.
      initKeyWords();
      int[] encoded = new int[0];
      // Shifting the key-repeat delay right by 16 gives zero for any delay under 65536 ms, so the
      // length is 14 chars, the same as in generateAPDU.
      int length = 14 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
      Object[] result = new Object[1];
      decryptString(encoded, length, result);
      PICC_MF_NAME_HEX = ((String)result[0]).intern();
      int counter = stateAlt + 93;
      stateMain = counter % 128;
      if(counter % 2 == 0) {
         throw null;
      }
   }

   // Decodes an obfuscated string constant of the given length into result[0].
   private static void decryptString(int[] encoded, int length, Object[] result) {
      int unused = 2 % 2;
      AesWordUtil state = new AesWordUtil();
      char[] block = new char[4];
      char[] output = new char[encoded.length * 2];
      // Each stored word is XORed with a 64-bit constant and narrowed to int, so only the
      // constant's low 32 bits take effect.
      int[] keys = keyWords;
      if(keys != null) {
         int counter = stateBase + 5;
         stateNext = counter % 128;
         int[] decoded = new int[keys.length];

         for(int index = 0; index < keys.length; ++index) {
            int step = stateBase + 97;
            stateNext = step % 128;
            decoded[index] = (int)(keys[index] ^ 0x48270871cceb0bb9L);
         }

         keys = decoded;
      }

      int[] roundKeys = new int[keys.length];
      // A second copy is unmasked the same way and copied into roundKeys, so the working keys have
      // the same length as keyWords.
      int[] source = keyWords;
      if(source != null) {
         int[] decoded = new int[source.length];

         for(int index = 0; index < source.length; ++index) {
            int base = stateBase;
            int step = base + 101;
            stateNext = step % 128;
            decoded[index] = (int)(source[index] ^ 0x48270871cceb0bb9L);
            step = base + 47;
            stateNext = step % 128;
            if(step % 2 != 0) {
               int filler = 2 / 4;
            }
         }

         source = decoded;
      }

      System.arraycopy(source, 0, roundKeys, 0, roundKeys.length);
      state.bitsD = 0;

      // Each pass reads two ints of encoded (four 16-bit chars) and writes four chars, so output
      // is twice encoded's length and encoded needs an even length.
      while(state.bitsD < encoded.length) {
         block[0] = (char)(encoded[state.bitsD] >> 16);
         block[1] = (char)encoded[state.bitsD];
         block[2] = (char)(encoded[state.bitsD + 1] >> 16);
         block[3] = (char)encoded[state.bitsD + 1];
         // The block is rebuilt as two 32-bit halves: bitsE holds the first two chars and bitsA
         // the last two.
         state.bitsE = (block[0] << 16) + block[1];
         state.bitsA = (block[2] << 16) + block[3];
         AesWordUtil.expandKey(roundKeys);

         // Sixteen Feistel rounds, each XORing the left half with roundKeys[round], mixing it
         // through substituteWord into the right half, then swapping halves; with indices 16 and
         // 17 used below, roundKeys needs at least 18 entries.
         for(int round = 0; round < 16; ++round) {
            int step = stateBase + 73;
            stateNext = step % 128;
            state.bitsE ^= roundKeys[round];
            state.bitsA = AesWordUtil.substituteWord(state.bitsE) ^ state.bitsA;
            int swap = state.bitsE;
            state.bitsE = state.bitsA;
            state.bitsA = swap;
         }

         // The last round's swap is undone, then roundKeys[16] and [17] are XORed into the halves
         // before they are split back into chars.
         int swap = state.bitsE;
         state.bitsE = state.bitsA;
         state.bitsA = swap;
         state.bitsA ^= roundKeys[16];
         state.bitsE ^= roundKeys[17];
         int left = state.bitsE;
         int right = state.bitsA;
         block[0] = (char)(state.bitsE >>> 16);
         block[1] = (char)state.bitsE;
         block[2] = (char)(state.bitsA >>> 16);
         block[3] = (char)state.bitsA;
         AesWordUtil.expandKey(roundKeys);
         output[state.bitsD * 2] = block[0];
         output[state.bitsD * 2 + 1] = block[1];
         output[state.bitsD * 2 + 2] = block[2];
         output[state.bitsD * 2 + 3] = block[3];
         state.bitsD += 2;
      }

      // Only the first length chars are kept, which drops any extra chars from the final block, so
      // length must not exceed output's size.
      result[0] = new String(output, 0, length);
   }

   /**
    * Installs the key-word table that decryptString reads; the static initializer calls it before
    * any decoding.
    */
   static void initKeyWords() {
      keyWords = new int[]{};
   }
}
