/*
 * Holds the EV3-level PICC configuration fields (ATQA, a PD capability byte, the legacy random ID
 * choice and a virtual card type) and turns the selected option into a command byte array. Setters
 * store their values and set the option field, and toByteArray later switches on that option, so
 * the relevant setter must run before serialization. Bad input, such as a legacy random ID request
 * with random ID off or an ATQA not two bytes long, raises a UsageException whose message text is
 * built by decrypt. Static counters stepped modulo 128 are shared by all instances.
 */
package com.ralvelor.nfclib.desfire;

import android.view.ViewConfiguration;

import com.ralvelor.nfclib.VirtualCardTypeIdentifier;
import com.ralvelor.nfclib.cipher.CounterState;
import com.ralvelor.nfclib.exceptions.UsageException;

public class EV3PICCConfigurationSettings extends EV2PICCConfigurationSettings {
    private static int stepIndex;
    private static int stepIndexNext = 1;
    private static int flowCounter = 1;
    private static int flowToggle = 0;
    private static char[] cipherTable = {};
    private static int cipherMask = -1243844465;
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    /**
     * Serialized only under option 12, which requires exactly two bytes.
     */
    byte[] atqa;
    /**
     * Written at byte 6 of the option 5 payload.
     */
    byte pdCap2_2;
    /**
     * Makes option 0 use the random ID bits 0x22 instead of 0x02.
     */
    boolean useLegacyRandomID;
    /**
     * Written at byte 2 of the option 5 payload.
     */
    byte vcTypeIdentifier;

    /**
     * Stores the identifier's byte value for the option 5 payload and sets the option field.
     */
    public void setVCTypeIdentifier(VirtualCardTypeIdentifier pVCTypeIdentifier) {
        int seed = 2 % 2;
        int step = flowCounter + 111;
        flowToggle = step % 128;
        if (step % 2 != 0) {
            this.vcTypeIdentifier = pVCTypeIdentifier.getValue();
            this.option = 4;
        } else {
            this.vcTypeIdentifier = pVCTypeIdentifier.getValue();
            this.option = 5;
        }
        int nextStep = flowToggle + 15;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Stores the array reference as given; its length is checked only when toByteArray serializes
     * option 12.
     */
    public void setATQA(byte[] atqa) {
        int seed = 2 % 2;
        int step = flowToggle + 121;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            this.atqa = atqa;
            this.option = 18;
        } else {
            this.atqa = atqa;
            this.option = 12;
        }
        int nextStep = flowCounter + 19;
        flowToggle = nextStep % 128;
        if (nextStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Legacy random ID depends on random ID being on: when useRandomID is false a UsageException
     * is thrown and nothing is stored; otherwise the choice is kept and option 0 is selected.
     */
    public void setUseLegacyRandomID(boolean useLegacyRandomID) {
        int seed = 2 % 2;
        int step = flowToggle + 121;
        flowCounter = step % 128;
        boolean randomIdEnabled = (step % 2 == 0 ? this.useRandomID : this.useRandomID);
        if (randomIdEnabled) {
            this.useLegacyRandomID = useLegacyRandomID;
            this.option = 0;
            int nextStep = flowCounter + 43;
            flowToggle = nextStep % 128;
            int parity = nextStep % 2;
        } else {
            int keyIndex = (ViewConfiguration.getTouchSlop() >> 8) + 127;
            Object[] result = new Object[1];
            decrypt(null, null, keyIndex, "", result);
            throw new UsageException(((String) result[0]).intern());
        }
    }

    /**
     * Builds a String into param[0] by table lookup. cipherTable is XOR-decoded into a fresh
     * array, then each element of the source, read from last to first, picks a table entry shifted
     * by offset and the mask is applied. The source is the key bytes, the data chars or the index
     * array, chosen by decodeFromBytes and then decodeFromChars.
     */
    private static void decrypt(int[] pDecodeIndx, String pData, int offset, String pKey, Object[] param) {
        try {
            int seed = 2 % 2;
            byte[] keyBytes = (byte[]) (pKey != null ? pKey.getBytes("") : pKey);
            char[] dataChars = (char[]) (pData != null ? pData.toCharArray() : pData);
            CounterState state = new CounterState();
            // Works on a decoded copy; the static table itself stays untouched.
            char[] table = cipherTable;
            if (table != null) {
                int length = table.length;
                char[] decodedTable = new char[length];
                int step = stepIndexNext + 79;
                stepIndex = step % 128;
                int parity = step % 2;
                for (int index = 0; index < length; index++) {
                    int innerStep = stepIndex + 85;
                    stepIndexNext = innerStep % 128;
                    int innerParity = innerStep % 2;
                    decodedTable[index] = (char) (int) (table[index] ^ 0xd423615ab5dc70a2L);
                }
                table = decodedTable;
            }
            // The mask combines the same XOR constant with cipherMask.
            int mask = (int) (0xd423615ab5dc70a2L ^ cipherMask);
            if (decodeFromBytes) {
                state.countD = keyBytes.length;
                char[] output = new char[state.countD];
                outer:
                while (true) {
                    state.countE = 0;
                    while (state.countE < state.countD) {
                        int step = stepIndex + 31;
                        stepIndexNext = step % 128;
                        if (step % 2 == 0) {
                            output[state.countE] = (char) (table[keyBytes[state.countD + 1 - state.countE] * offset] + mask);
                            int current = state.countE;
                            continue outer;
                        }
                        // Reversed read: output position e takes source index d - 1 - e, so a
                        // 3-element source fills outputs 0, 1, 2 from indices 2, 1, 0.
                        output[state.countE] = (char) (table[keyBytes[state.countD - 1 - state.countE] + offset] - mask);
                        state.countE++;
                    }
                    param[0] = new String(output);
                    return;
                }
            }
            if (decodeFromChars) {
                state.countD = dataChars.length;
                char[] output = new char[state.countD];
                state.countE = 0;
                while (state.countE < state.countD) {
                    output[state.countE] = (char) (table[dataChars[state.countD - 1 - state.countE] - offset] - mask);
                    state.countE++;
                }
                param[0] = new String(output);
                return;
            }
            state.countD = pDecodeIndx.length;
            char[] output = new char[state.countD];
            state.countE = 0;
            while (state.countE < state.countD) {
                int step = stepIndex + 9;
                stepIndexNext = step % 128;
                int parity = step % 2;
                output[state.countE] = (char) (table[pDecodeIndx[state.countD - 1 - state.countE] - offset] - mask);
                state.countE++;
            }
            String decoded = new String(output);
            int finalStep = stepIndexNext + 113;
            stepIndex = finalStep % 128;
            if (finalStep % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            param[0] = decoded;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets the three capabilities through the parent and keeps pdCap2_2, which option 5 writes at
     * byte 6.
     */
    public void setPCDCap(byte pcdCap1, byte pcdCap2, byte pcdCap3, byte pdCap2_2) {
        int seed = 2 % 2;
        int step = flowToggle + 5;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            super.setPCDCap(pcdCap1, pcdCap2, pcdCap3);
            this.pdCap2_2 = pdCap2_2;
            int i = 54 / 0;
        } else {
            super.setPCDCap(pcdCap1, pcdCap2, pcdCap3);
            this.pdCap2_2 = pdCap2_2;
        }
        int nextStep = flowToggle + 5;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Same option layouts as the NUID-capable subclass except that option 0 has no 0x40 bit; an
     * option with no case, or option 6 with no usable name source, returns null.
     */
    @Override
    byte[] toByteArray() {
        int seed = 2 % 2;
        byte[] cmdSettings = null;
        byte option = this.option;
        // Option 12 requires a two-byte ATQA and yields {12, atqa[0], atqa[1]}; any other length
        // throws UsageException.
        if (option == 12) {
            if (this.atqa.length == 2) {
                cmdSettings = new byte[3];
                cmdSettings[0] = 12;
                int index = 1;
                while (true) {
                    byte[] atqa = this.atqa;
                    if (index > atqa.length) {
                        break;
                    }
                    cmdSettings[index] = atqa[index - 1];
                    index++;
                }
            } else {
                int keyIndex = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127;
                Object[] result = new Object[1];
                decrypt(null, null, keyIndex, "", result);
                throw new UsageException(((String) result[0]).intern());
            }
        } else {
            switch (option) {
                case 0:
                    // Flags start at 0 or 0x08 and each XOR below sets a distinct bit, so it acts
                    // as an OR: authVCMandatory, pcMandatory and disableFormatCommand give
                    // 0x08^0x04^0x01 = 0x0D and the payload {0x00, 0x0D}.
                    byte flags = this.authVCMandatory ? (byte) 8 : 0;
                    if (this.pcMandatory) {
                        int step = flowCounter + 19;
                        flowToggle = step % 128;
                        int parity = step % 2;
                        flags = (byte) (flags ^ 4);
                    }
                    if (this.useRandomID) {
                        if (this.useLegacyRandomID) {
                            int step = flowToggle + 73;
                            flowCounter = step % 128;
                            flags = (byte) (step % 2 == 0 ? flags & 0x30 : flags | 0x22);
                        } else {
                            // Non-legacy random ID sets bit 0x02.
                            flags = (byte) (flags ^ 2);
                        }
                    }
                    if (this.disableFormatCommand) {
                        int step = flowCounter + 25;
                        flowToggle = step % 128;
                        int parity = step % 2;
                        flags = (byte) (flags ^ 1);
                        int nextStep = flowToggle + 5;
                        flowCounter = nextStep % 128;
                        int nextParity = nextStep % 2;
                    }
                    cmdSettings = new byte[]{this.option, flags};
                    break;
                case 1:
                    // Option at index 0, up to 24 key bytes from index 1, key version at 25; a
                    // shorter key leaves zero padding before the version.
                    cmdSettings = new byte[26];
                    cmdSettings[0] = this.option;
                    int keyIndex = 1;
                    while (keyIndex <= this.appDefaultKey.length) {
                        cmdSettings[keyIndex] = this.appDefaultKey[keyIndex - 1];
                        keyIndex++;
                        int step = flowToggle + 41;
                        flowCounter = step % 128;
                        int parity = step % 2;
                    }
                    cmdSettings[25] = this.appDefaultKeyVersion;
                    break;
                case 2:
                    // Option byte followed by the ATS bytes, so the array is one longer than the
                    // ATS.
                    cmdSettings = new byte[(this.userDefinedATS.length + 1)];
                    cmdSettings[0] = this.option;
                    for (int atsIndex = 1; atsIndex <= this.userDefinedATS.length; atsIndex++) {
                        cmdSettings[atsIndex] = this.userDefinedATS[atsIndex - 1];
                    }
                    break;
                case 3:
                    cmdSettings = new byte[]{this.option, this.SAK1, this.SAK2};
                    break;
                case 4:
                    boolean disableChainedWriting = this.disableChainedWriting;
                    boolean disableEV1SecureMessaging = this.disableEV1SecureMessaging;
                    boolean disableD40SecureMessaging = this.disableD40SecureMessaging;
                    cmdSettings = new byte[]{this.option, 0, 0};
                    break;
                case 5:
                    // Eleven bytes with values at indices 2, 4, 6, 9 and 10 after the option;
                    // other positions stay zero.
                    cmdSettings = new byte[11];
                    cmdSettings[0] = this.option;
                    cmdSettings[2] = this.vcTypeIdentifier;
                    cmdSettings[4] = this.pdCap1_2;
                    cmdSettings[6] = this.pdCap2_2;
                    cmdSettings[9] = this.pdCap2_5;
                    cmdSettings[10] = this.pdCap2_6;
                    break;
                case 6:
                    // Precedence is vcIID, then isoDFName, then the DAM name pair; the 18-byte
                    // forms hold option, length and up to 16 data bytes.
                    byte[] vcIID = this.vcIID;
                    if (vcIID != null) {
                        cmdSettings = new byte[18];
                        cmdSettings[0] = this.option;
                        cmdSettings[1] = (byte) this.vcIID.length;
                        byte[] vcIIDSource = this.vcIID;
                        System.arraycopy(vcIIDSource, 0, cmdSettings, 2, vcIIDSource.length);
                        break;
                    } else {
                        byte[] isoDFName = this.isoDFName;
                        if (isoDFName != null) {
                            cmdSettings = new byte[18];
                            cmdSettings[0] = this.option;
                            cmdSettings[1] = (byte) this.isoDFName.length;
                            byte[] isoDFNameSource = this.isoDFName;
                            System.arraycopy(isoDFNameSource, 0, cmdSettings, 2, isoDFNameSource.length);
                            break;
                        } else if (this.oldIsoDFNameForDamApplication != null) {
                            int damStep = flowCounter + 95;
                            flowToggle = damStep % 128;
                            if (damStep % 2 != 0) {
                                byte[] newIsoDFNameForDamApplication = this.newIsoDFNameForDamApplication;
                                throw null;
                            } else if (this.newIsoDFNameForDamApplication != null) {
                                // The DAM form is 26 bytes and fits up to 24 name bytes; when the
                                // new name is null the result stays null.
                                cmdSettings = new byte[26];
                                cmdSettings[0] = this.option;
                                cmdSettings[1] = (byte) this.newIsoDFNameForDamApplication.length;
                                byte[] newIsoDFNameSource = this.newIsoDFNameForDamApplication;
                                System.arraycopy(newIsoDFNameSource, 0, cmdSettings, 2, newIsoDFNameSource.length);
                            }
                        }
                        break;
                    }
            }
        }
        return cmdSettings;
    }

    /**
     * Throws th cast to T; with generics erased the cast is unchecked, so checked exceptions
     * escape without a throws clause, and the RuntimeException return type lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
