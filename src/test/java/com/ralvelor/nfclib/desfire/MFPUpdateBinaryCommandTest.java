package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.Utilities;
import com.ralvelor.nfclib.exceptions.UsageException;

import java.util.Arrays;

import org.junit.Test;

/** READ and UPDATE BINARY of a MIFARE Prime file: data beyond 248 bytes goes in further APDUs. */
public class MFPUpdateBinaryCommandTest {

    @Test
    public void everyChunkOfALongWriteAddressesTheSameFile() {
        CustomModules.setUtility(new Utilities());
        MFPUpdateBinaryCommand command = new MFPUpdateBinaryCommand(new byte[]{(byte) 0xE1, 0x04}, 0, new byte[600]);
        // CLA, INS D6, P1 = short file id 1 with bit 8 set, P2 = offset
        assertArrayEquals(new byte[]{0x00, (byte) 0xD6, (byte) 0x81, 0x00},
                Arrays.copyOf(command.generateAPDU(null).getBytes(), 4));
        assertArrayEquals(new byte[]{0x00, (byte) 0xD6, (byte) 0x81, (byte) 248},
                Arrays.copyOf(command.generateAPDU(null).getBytes(), 4));
        // offset 496 does not fit P2: P1 and P2 hold it whole, in the file the chunks before selected
        assertArrayEquals(new byte[]{0x00, (byte) 0xD6, 0x01, (byte) 0xF0},
                Arrays.copyOf(command.generateAPDU(null).getBytes(), 4));
    }

    @Test(expected = UsageException.class)
    public void aReadByShortFileIdCannotStartBeyondOffset255() {
        CustomModules.setUtility(new Utilities());
        new MFPReadBinaryCommand(new byte[]{(byte) 0xE1, 0x04}, 300, 16).generateAPDU(null);
    }
}
