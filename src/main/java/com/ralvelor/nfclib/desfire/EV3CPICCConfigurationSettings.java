/*
 * Extends the EV3 PICC configuration settings with an NUID flag and its own serialization of the
 * selected option into command bytes. A setter stores a value and picks the option field, and
 * toByteArray then switches on that option to build the byte array, reading fields kept by the
 * parent classes. Option 12 copies a two-byte ATQA, and any other ATQA length raises a
 * UsageException whose message text is built by decodeString. Static counters stepped modulo 128
 * are shared by all instances.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.decoder.state.IndexHolder;
import com.ralvelor.nfclib.exceptions.UsageException;

public class EV3CPICCConfigurationSettings extends EV3PICCConfigurationSettings {
    private static int stepIndex;
    private static int stepIndexNext = 1;
    private static int stateA = 0;
    private static int stateB = 1;
    private static char[] keyChars = {};
    private static long keyLong = 2403803494613844959L;
    /**
     * When set, option 0 ORs bit 0x40 into its settings byte.
     */
    boolean enableNUID;

    /**
     * Records the NUID choice and selects option 0, so the next toByteArray emits the two-byte
     * general settings payload.
     */
    public void setEnableNUID(boolean enableNUID) {
        int seed = 2 % 2;
        int step = stateB + 23;
        stateA = step % 128;
        int parity = step % 2;
        this.enableNUID = enableNUID;
        this.option = (byte) 0;
        int nextStep = stateB + 89;
        stateA = nextStep % 128;
        if (nextStep % 2 != 0) {
            int i = 29 / 0;
        }
    }

    /**
     * Returns the command payload for the current option, always led by the option byte; an option
     * with no case here leaves the result null.
     */
    @Override
    byte[] toByteArray() {
        int randomIdBits;
        byte[] cmdSettings = null;
        int seed = 2 % 2;
        byte option = this.option;
        // Option 12 is handled apart from the switch, below, because it first checks the ATQA
        // length.
        if (option != 12) {
            byte formatBit = 0;
            switch (option) {
                case 0:
                    // Option 0 packs flags into one byte: enableNUID 0x40, authVCMandatory 0x08,
                    // pcMandatory 0x04, random ID 0x02 or 0x22 in legacy mode, and formatBit for a
                    // disabled format command. With enableNUID, pcMandatory and legacy random ID
                    // the byte is 0x40|0x04|0x22 = 0x66, giving {0x00, 0x66}.
                    byte settings = this.enableNUID ? (byte) 64 : 0;
                    if (this.authVCMandatory) {
                        settings = (byte) (settings | 8);
                    }
                    if (this.pcMandatory) {
                        settings = (byte) (settings | 4);
                    }
                    if (!!this.useRandomID) {
                        int step = stateB + 113;
                        stateA = step % 128;
                        if (step % 2 != 0) {
                            int trap = 27 / 0;
                            if (!this.useLegacyRandomID) {
                                randomIdBits = 2;
                            } else {
                                randomIdBits = 34;
                            }
                            settings = (byte) (settings | randomIdBits);
                        } else if (!this.useLegacyRandomID) {
                            randomIdBits = 2;
                        } else {
                            randomIdBits = 34;
                        }
                        settings = (byte) (settings | randomIdBits);
                    }
                    // A disabled format command contributes formatBit to the settings byte.
                    if (this.disableFormatCommand) {
                        int step = stateA + 31;
                        stateB = step % 128;
                        if (step % 2 != 0) {
                            formatBit = 1;
                        }
                        settings = (byte) (settings | formatBit);
                    }
                    cmdSettings = new byte[]{this.option, settings};
                    break;
                case 1:
                    // Layout is option at index 0, key bytes from index 1 and key version at 25,
                    // so the key may hold at most 24 bytes. A 16-byte key fills indices 1 to 16
                    // and leaves 17 to 24 zero; a key longer than 25 bytes runs past the array.
                    cmdSettings = new byte[26];
                    cmdSettings[0] = this.option;
                    for (int keyIndex = 1; keyIndex <= this.appDefaultKey.length; keyIndex++) {
                        cmdSettings[keyIndex] = this.appDefaultKey[keyIndex - 1];
                    }
                    cmdSettings[25] = this.appDefaultKeyVersion;
                    break;
                case 2:
                    // One byte longer than the ATS so the option byte can lead; a 5-byte ATS gives
                    // a 6-byte array.
                    cmdSettings = new byte[(this.userDefinedATS.length + 1)];
                    cmdSettings[0] = this.option;
                    int atsStep = stateB + 23;
                    stateA = atsStep % 128;
                    int atsParity = atsStep % 2;
                    for (int atsIndex = 1; atsIndex <= this.userDefinedATS.length; atsIndex++) {
                        cmdSettings[atsIndex] = this.userDefinedATS[atsIndex - 1];
                    }
                    break;
                case 3:
                    // SAK option: the option byte followed by the two SAK values.
                    cmdSettings = new byte[]{this.option, this.SAK1, this.SAK2};
                    break;
                case 4:
                    boolean disableChainedWriting = this.disableChainedWriting;
                    boolean disableEV1SecureMessaging = this.disableEV1SecureMessaging;
                    boolean disableD40SecureMessaging = this.disableD40SecureMessaging;
                    cmdSettings = new byte[]{this.option, 0, 0};
                    break;
                case 5:
                    // Fixed 11-byte layout in which only indices 0, 2, 4, 6, 9 and 10 are filled;
                    // the rest stay zero.
                    cmdSettings = new byte[11];
                    cmdSettings[0] = this.option;
                    cmdSettings[2] = this.vcTypeIdentifier;
                    cmdSettings[4] = this.pdCap1_2;
                    cmdSettings[6] = this.pdCap2_2;
                    cmdSettings[9] = this.pdCap2_5;
                    cmdSettings[10] = this.pdCap2_6;
                    break;
                case 6:
                    // The first non-null source wins: vcIID, then isoDFName, then the DAM name
                    // pair. Each is written as option, a length byte, then the data from index 2.
                    byte[] vcIID = this.vcIID;
                    if (vcIID != null) {
                        // 18 bytes leave room for at most 16 data bytes after the option and
                        // length bytes.
                        byte[] vcIIDSettings = new byte[18];
                        vcIIDSettings[0] = this.option;
                        vcIIDSettings[1] = (byte) this.vcIID.length;
                        byte[] vcIIDSource = this.vcIID;
                        System.arraycopy(vcIIDSource, 0, vcIIDSettings, 2, vcIIDSource.length);
                        return vcIIDSettings;
                    } else if (this.isoDFName != null) {
                        byte[] isoDFNameSettings = new byte[18];
                        isoDFNameSettings[0] = this.option;
                        isoDFNameSettings[1] = (byte) this.isoDFName.length;
                        byte[] isoDFNameSource = this.isoDFName;
                        System.arraycopy(isoDFNameSource, 0, isoDFNameSettings, 2, isoDFNameSource.length);
                        return isoDFNameSettings;
                    } else if (this.oldIsoDFNameForDamApplication != null) {
                        int damStep = stateB + 105;
                        stateA = damStep % 128;
                        int damParity = damStep % 2;
                        // Both the old and the new DAM name must be non-null; if either is null
                        // the method returns null.
                        cmdSettings = this.newIsoDFNameForDamApplication;
                        if (cmdSettings != null) {
                            // The DAM form is 26 bytes, so the new name may hold up to 24 bytes.
                            cmdSettings = new byte[26];
                            cmdSettings[0] = this.option;
                            cmdSettings[1] = (byte) this.newIsoDFNameForDamApplication.length;
                            byte[] newIsoDFNameSource = this.newIsoDFNameForDamApplication;
                            System.arraycopy(newIsoDFNameSource, 0, cmdSettings, 2, newIsoDFNameSource.length);
                            break;
                        }
                    }
                    break;
            }
        } else if (this.atqa.length != 2) {
            int keyLen = TextUtils.getTrimmedLength("");
            int decodedLength = 23 - (keyLen | keyLen);
            int offset = ViewConfiguration.getMinimumFlingVelocity() >> 16;
            int len = TextUtils.getTrimmedLength("");
            Object[] result = new Object[1];
            decodeString(decodedLength, offset, (char) len, result);
            throw new UsageException(((String) result[0]).intern());
        } else {
            // ATQA payload is {12, atqa[0], atqa[1]}.
            cmdSettings = new byte[3];
            cmdSettings[0] = 12;
            int step = stateA + 63;
            stateB = step % 128;
            int parity = step % 2;
            for (int index = 1; index <= this.atqa.length; index++) {
                cmdSettings[index] = this.atqa[index - 1];
            }
        }
        return cmdSettings;
    }

    /**
     * Writes a String of the given length into result[0]. Each value takes the keyChars entry at
     * its position plus offset, XORs it with a constant, with the position times a value derived
     * from keyLong, and with mask; a second pass narrows each long to a char.
     */
    private static void decodeString(int length, int offset, char mask, Object[] result) {
        int seed = 2 % 2;
        IndexHolder holder = new IndexHolder();
        long[] decoded = new long[length];
        holder.valueB = 0;
        while (holder.valueB < length) {
            int step = stepIndex + 47;
            stepIndexNext = step % 128;
            int parity = step % 2;
            decoded[holder.valueB] = (char) (int) (keyChars[holder.valueB + offset] ^ 0xa616c08ee57f916bL)
                    ^ holder.valueB * (0xa616c08ee57f916bL ^ keyLong) ^ mask;
            holder.valueB++;
        }
        char[] chars = new char[length];
        holder.valueB = 0;
        int copyStep = stepIndexNext + 109;
        stepIndex = copyStep % 128;
        int copyParity = copyStep % 2;
        while (holder.valueB < length) {
            chars[holder.valueB] = (char) (int) decoded[holder.valueB];
            holder.valueB++;
        }
        result[0] = new String(chars);
    }
}
