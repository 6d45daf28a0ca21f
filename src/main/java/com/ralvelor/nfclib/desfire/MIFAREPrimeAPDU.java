/*
 * Holds a command APDU whose data field is built from a separate header and data, so secure
 * messaging can replace the data (enciphered, MAC appended) while the header stays plain. The two
 * communication modes tell the secure messaging how to protect the command and how to check its
 * response; both default to Plain. getBytes serialises the current header and data, so it must be
 * called after secure messaging has changed them.
 */
package com.ralvelor.nfclib.desfire;

import java.io.ByteArrayOutputStream;

/**
 * An APDU of the MIFARE Prime commands: class, instruction, P1, P2, a command header and command
 * data (both sent as the Lc data field, header first) and, when given, Le. Native commands
 * (class 0x90) always end with Le = 0.
 */
class MIFAREPrimeAPDU extends CommandAPDU {
    private final byte cla;
    private final byte ins;
    private final byte p1;
    private final byte p2;
    private final Byte le;
    private byte[] commandHeader;
    private byte[] commandData;
    private MFPCard.CommunicationMode commandCommunicationMode = MFPCard.CommunicationMode.Plain;
    private MFPCard.CommunicationMode responseCommunicationMode = MFPCard.CommunicationMode.Plain;

    MIFAREPrimeAPDU(byte cla, byte ins, byte p1, byte p2) {
        this(cla, ins, p1, p2, null);
    }

    MIFAREPrimeAPDU(byte cla, byte ins, byte p1, byte p2, byte le) {
        this(cla, ins, p1, p2, Byte.valueOf(le));
    }

    private MIFAREPrimeAPDU(byte cla, byte ins, byte p1, byte p2, Byte le) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        // A missing Le becomes 00 only for class 0x90; a command of any other class built without
        // Le sends none.
        this.le = le == null && cla == (byte) 0x90 ? Byte.valueOf((byte) 0) : le;
    }

    byte getIns() {
        return ins;
    }

    byte[] getCommandHeader() {
        return commandHeader;
    }

    void setCommandHeader(byte[] commandHeader) {
        this.commandHeader = commandHeader;
    }

    byte[] getCommandData() {
        return commandData;
    }

    void setCommandData(byte[] commandData) {
        this.commandData = commandData;
    }

    MFPCard.CommunicationMode getCommandCommunicationMode() {
        return commandCommunicationMode;
    }

    MFPCard.CommunicationMode getResponseCommunicationMode() {
        return responseCommunicationMode;
    }

    void setCommandCommunicationMode(MFPCard.CommunicationMode commandCommunicationMode) {
        this.commandCommunicationMode = commandCommunicationMode;
    }

    void setResponseCommunicationMode(MFPCard.CommunicationMode responseCommunicationMode) {
        this.responseCommunicationMode = responseCommunicationMode;
    }

    @Override
    byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(cla);
        out.write(ins);
        out.write(p1);
        out.write(p2);
        // Lc is a single byte, the sum of the header and data lengths; with neither present, no Lc
        // or data is written, for example 90 60 00 00 00.
        int lc = (commandHeader == null ? 0 : commandHeader.length) + (commandData == null ? 0 : commandData.length);
        if (lc > 0) {
            out.write(lc);
            if (commandHeader != null) {
                out.write(commandHeader, 0, commandHeader.length);
            }
            if (commandData != null) {
                out.write(commandData, 0, commandData.length);
            }
        }
        // For example, class 90, INS AD, a 7-byte header and no data give 90 AD 00 00 07, then the
        // header, then 00.
        if (le != null) {
            out.write(le);
        }
        return out.toByteArray();
    }
}
