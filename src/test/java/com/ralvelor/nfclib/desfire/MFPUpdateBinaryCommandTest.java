package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.Utilities;

import java.util.Arrays;

import org.junit.Test;

/** UPDATE BINARY of a MIFARE Prime file: data beyond 248 bytes goes in further APDUs. */
public class MFPUpdateBinaryCommandTest {

    @Test
    public void everyChunkOfALongWriteAddressesTheSameFile() {
        CustomModules.setUtility(new Utilities());
        MFPUpdateBinaryCommand command = new MFPUpdateBinaryCommand(new byte[]{(byte) 0xE1, 0x04}, 0, new byte[300]);
        // CLA, INS D6, P1 = short file id 1 with bit 8 set, P2 = offset
        assertArrayEquals(new byte[]{0x00, (byte) 0xD6, (byte) 0x81, 0x00},
                Arrays.copyOf(command.generateAPDU(null).getBytes(), 4));
        assertArrayEquals(new byte[]{0x00, (byte) 0xD6, (byte) 0x81, (byte) 248},
                Arrays.copyOf(command.generateAPDU(null).getBytes(), 4));
    }
}
