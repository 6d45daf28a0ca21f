/*
 * Builds the byte payloads for the card's set-configuration command, one static method per
 * configuration area: file renaming, value files, PICC random ID, secure messaging,
 * failed-authentication counting, hardware, capability data and tag tamper. Each payload is tagged
 * with its area's option code, followed by fields at fixed offsets. Some builders first pass their
 * input to ParameterValidator. Multi-byte numbers come from the shared utility's intToBytes or
 * reverseBytes. The rename builder also prints the computed data length to standard output,
 * prefixed with a message that decryptString decodes.
 */
package com.ralvelor.nfclib.desfire;

import android.view.MotionEvent;

import com.ralvelor.nfclib.cipher.IntPair;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;

import java.io.PrintStream;

public final class MFPSetConfigDataHelper {
   private static long cipherKey = 5304818951031974295L;
   private static int stateAlt = 1;
   static final byte OPTION_1 = 1;
   private static final byte OPTION_11 = 11;
   private static final byte OPTION_9 = 9;
   private static int stateNext;
   private static final byte OPTION_0 = 0;
   private static final byte OPTION_10 = 10;
   private static final byte OPTION_5 = 5;
   static final byte OPTION_6 = 6;
   private static int stateMain;
   private static final byte OPTION_7 = 7;
   static final byte OPTION_2 = 2;
   static final byte OPTION_3 = 3;
   private static final byte OPTION_4 = 4;
   private static int stateBase = 1;
   private static final byte OPTION_8 = 8;


   public static byte[] generateSetConfigDataForRenameFile(FileRenamingConfigurationStructure structure) {
      int unused = 2 % 2;
      int counter = stateAlt + 115;
      stateMain = counter % 128;
      // Validation runs before any field is read.
      ParameterValidator.validateFileRenamingConfiguration(structure);
      int hasSecondFile;
      // A second-file new number of -1 means only one file is being renamed.
      if(structure.getSecondFileNewNumber() != -1) {
         hasSecondFile = 1;
      } else {
         hasSecondFile = 0;
      }

      int hasNewIds;
      // hasNewIds is 1 when either file carries a new ID, and then both files get a 2-byte ID
      // slot.
      if(structure.getFirstFileNewID() == null) {
         counter = stateMain + 83;
         stateAlt = counter % 128;
         if(counter % 2 == 0) {
            structure.getSecondFileNewID();
            throw null;
         }

         if(structure.getSecondFileNewID() == null) {
            counter = stateAlt + 109;
            stateMain = counter % 128;
            hasNewIds = 0;
         } else {
            hasNewIds = 1;
         }
      } else {
         hasNewIds = 1;
      }

      int offset = 4;
      int dataLength;
      // Each file takes 2 bytes (old and new number), plus 2 for its ID when IDs are present.
      if(hasNewIds != 0) {
         dataLength = 4;
      } else {
         dataLength = 2;
      }

      byte option;
      if(hasSecondFile != 0) {
         // Bit 0 of option marks new IDs and bit 1 a second file. For example, two files with IDs
         // give option 1|2 = 3 and dataLength 4 + 4 = 8, so the array has 10 bytes.
         option = (byte)(hasNewIds | 2);
         dataLength += (hasNewIds ^ 1) != 1 ? 4 : 2;
      } else {
         option = (byte)hasNewIds;
      }

      PrintStream out = System.out;
      StringBuilder builder = new StringBuilder();
      int key = MotionEvent.axisFromString("") + 12512;
      Object[] result = new Object[1];
      decryptString("", key, result);
      out.println(builder.append(((String)result[0]).intern()).append(dataLength).toString());
      // Two extra bytes hold the option code and the bit mask in data[0] and data[1].
      byte[] data = new byte[dataLength + 2];
      data[0] = OPTION_8;
      data[1] = option;
      data[2] = structure.getFirstFileOldNumber();
      data[3] = structure.getFirstFileNewNumber();
      if(hasNewIds != 0) {
         // Only the first two bytes of the reversed ID are copied, and offset moves past them to
         // 6.
         System.arraycopy(CustomModules.getUtility().reverseBytes(structure.getFirstFileNewID()), 0, data, 4, 2);
         offset = 6;
      }

      // (hasSecondFile ^ 1) != 1 holds exactly when hasSecondFile is 1.
      if((hasSecondFile ^ 1) != 1) {
         data[offset] = structure.getSecondFileOldNumber();
         data[offset + 1] = structure.getSecondFileNewNumber();
         if(hasNewIds != 0) {
            // The index 8 is fixed: with IDs, the second file's numbers sit at 6 and 7, so its ID
            // follows at 8.
            System.arraycopy(CustomModules.getUtility().reverseBytes(structure.getSecondFileNewID()), 0, data, 8, 2);
         }
      }

      counter = stateAlt + 73;
      stateMain = counter % 128;
      if(counter % 2 != 0) {
         int trap = 82 / 0;
      }

      return data;
   }

   public static byte[] generateSetConfigDataForValueFile(ValueFileConfigurationStructure structure) {
      int unused = 2 % 2;
      ParameterValidator.validateValueFileConfigurationStructure(structure);
      byte fileNumber = (byte)structure.getFileNumber();
      // The lower limit, upper limit and value are each encoded as 4 bytes.
      byte[] lowerLimit = CustomModules.getUtility().intToBytes(structure.getLowerLimit(), 4);
      byte[] upperLimit = CustomModules.getUtility().intToBytes(structure.getUpperLimit(), 4);
      byte[] value = CustomModules.getUtility().intToBytes(structure.getValue(), 4);
      boolean freeGetValue = structure.isSetFreeAccessToGetValueCommand();
      boolean limitedCredit = structure.isEnableLimitedCreditCommand();
      int flags;
      // Bit 1 is free GetValue access and bit 0 is limited credit, so both set gives 3 and neither
      // gives 0.
      if(!freeGetValue) {
         flags = !limitedCredit ? 0 : 1;
      } else if(!limitedCredit) {
         int counter = stateMain + 125;
         stateAlt = counter % 128;
         flags = 2;
      } else {
         int counter = stateAlt + 81;
         stateMain = counter % 128;
         flags = 3;
      }

      // Layout: option at 0, file number at 1, lower limit at 2, upper limit at 6, value at 10,
      // flags at 14.
      byte[] data = new byte[15];
      data[0] = OPTION_9;
      data[1] = fileNumber;
      System.arraycopy(lowerLimit, 0, data, 2, 4);
      System.arraycopy(upperLimit, 0, data, 6, 4);
      System.arraycopy(value, 0, data, 10, 4);
      data[14] = (byte)flags;
      return data;
   }

   public static byte[] generatePICCConfiguration(boolean useRandomId, MFPCard.RandomIDType type) {
      int unused = 2 % 2;
      int counter = stateMain + 25;
      stateAlt = counter % 128;
      if(counter % 2 == 0) {
         throw null;
      }

      // A random ID needs a type, so this case is rejected with a UsageException carrying the
      // decoded message.
      if(useRandomId && type == null) {
         int key = (android.os.Process.myPid() >> 22) + 11677;
         Object[] result = new Object[1];
         decryptString("", key, result);
         String message = ((String)result[0]).intern();
         throw new UsageException(message);
      } else {
         int config;
         if(useRandomId) {
            counter = stateAlt + 65;
            stateMain = counter % 128;

            // An ISO-compliant random ID gives 2 and a legacy one gives 34 (0x22); any other type,
            // or no random ID, gives 0.
            switch(type) {
            case ISOCompliantRandomID:
               config = 2;
               break;
            case LegacyRandomID:
               counter = stateAlt + 115;
               stateMain = counter % 128;
               config = 34;
               break;
            default:
               config = 0;
               break;
            }
         } else {
            config = 0;
         }

         return new byte[]{OPTION_0, (byte)config};
      }
   }

   public static byte[] generateSecureMessagingConfig(boolean enable) {
      int unused = 2 % 2;
      int counterBase = stateAlt;
      int counter = counterBase + 55;
      int current = stateMain = counter % 128;
      byte[] config;
      // Enabling puts 0x04 in the second byte and disabling leaves both bytes zero; the result is
      // then combined with OPTION_4 by append.
      if(enable) {
         counterBase += 31;
         stateMain = counterBase % 128;
         config = new byte[]{0, 4};
      } else {
         config = new byte[]{0, 0};
         int next = current + 1;
         stateAlt = next % 128;
         if(next % 2 == 0) {
            int filler = 4 / 4;
         }
      }

      byte[] data = CustomModules.getUtility().append(OPTION_4, config);
      int last = stateAlt + 69;
      stateMain = last % 128;
      if(last % 2 != 0) {
         throw null;
      }

      return data;
   }

   public static byte[] generateFailedAuthenticationCounterConfig(boolean enable, int totalFailCount, int decrementCount) {
      int unused = 2 % 2;
      ParameterValidator.validateSetFailedAuthenticationParams(enable, totalFailCount, decrementCount);
      // Both counts are written as 2 bytes each, after ParameterValidator has checked them
      // together with the enable flag.
      byte[] totalBytes = CustomModules.getUtility().intToBytes(totalFailCount, 2);
      byte[] decrementBytes = CustomModules.getUtility().intToBytes(decrementCount, 2);
      int enabledFlag;
      if(enable) {
         int counter = stateMain + 99;
         stateAlt = counter % 128;
         enabledFlag = 1;
      } else {
         int counter = stateMain + 93;
         stateAlt = counter % 128;
         enabledFlag = 0;
      }

      // Layout: option at 0, the enabled flag at 1, the total count at 2 and the decrement count
      // at 4.
      byte[] data = new byte[6];
      data[0] = OPTION_10;
      data[1] = (byte)enabledFlag;
      System.arraycopy(totalBytes, 0, data, 2, 2);
      System.arraycopy(decrementBytes, 0, data, 4, 2);
      return data;
   }

   public static byte[] generateHardwareConfigData(MFPCard.HardwareOption option) {
      int unused = 2 % 2;
      int setting;
      int counter = stateMain + 31;
      stateAlt = counter % 128;
      if(counter % 2 == 0) {
         option.ordinal();
         setting = 1;
      } else {
         // StrongBackModulation maps to 1 and any other option to 0.
         switch(option) {
         case StrongBackModulation:
            setting = 1;
            break;
         default:
            setting = 0;
            break;
         }
      }

      byte[] data = new byte[]{OPTION_11, (byte)setting};
      counter = stateMain + 115;
      stateAlt = counter % 128;
      return data;
   }

   public static byte[] generateCapabilityDataConfig(boolean enable, byte[] capabilities) {
      int unused = 2 % 2;
      int counterBase = stateAlt;
      int counter = counterBase + 65;
      stateMain = counter % 128;
      // Eleven bytes, mostly zero: option at 0, 0x02 at index 5 when enabled, and the first two
      // capability bytes at 9 and 10, so capabilities needs at least two entries.
      byte[] data = new byte[11];
      data[0] = OPTION_5;
      if(enable) {
         counterBase += 49;
         stateMain = counterBase % 128;
         data[5] = 2;
      }

      data[9] = capabilities[0];
      data[10] = capabilities[1];
      return data;
   }

   public static byte[] generateTagTamperConfigData(boolean enable, byte option) {
      int unused = 2 % 2;
      // Three bytes: option, then 1 when enabled or 0 otherwise, then the caller's option byte.
      byte[] data = new byte[3];
      data[0] = OPTION_7;
      int counter;
      if(enable) {
         counter = stateMain + 17;
         stateAlt = counter % 128;
         if(counter % 2 == 0) {
            data[1] = 1;
         } else {
            data[1] = 1;
         }
      }

      data[2] = option;
      counter = stateAlt + 67;
      stateMain = counter % 128;
      if(counter % 2 != 0) {
         ((Object)null).hashCode();
         throw null;
      } else {
         return data;
      }
   }

   // Decodes an obfuscated string constant into result[0].
   private static void decryptString(String encoded, int key, Object[] result) {
      Object source = encoded;
      int unused = 2 % 2;
      int current = stateNext;
      int counter = current + 75;
      stateBase = counter % 128;
      if(counter % 2 == 0) {
         ((Object)null).hashCode();
         throw null;
      }

      if(encoded != null) {
         current += 37;
         stateBase = current % 128;
         source = encoded.toCharArray();
      }

      char[] chars = (char[])source;
      IntPair state = new IntPair();
      state.first = key;
      int length = chars.length;
      long[] mixed = new long[length];
      state.second = 0;

      while(state.second < chars.length) {
         // Each char is XORed with its index times key and with a mask made from cipherKey, and
         // the char cast below keeps only the low 16 bits.
         mixed[state.second] = chars[state.second] ^ (long)state.second * state.first ^ (cipherKey ^ 0x5ade2d329c5ef74eL);
         ++state.second;
      }

      char[] decoded = new char[length];
      state.second = 0;

      while(state.second < chars.length) {
         decoded[state.second] = (char)((int)mixed[state.second]);
         ++state.second;
      }

      result[0] = new String(decoded);
   }
}
