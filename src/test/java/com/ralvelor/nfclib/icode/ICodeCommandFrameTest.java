package com.ralvelor.nfclib.icode;

import static org.junit.Assert.assertArrayEquals;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.Utilities;

import org.junit.Test;

/** ISO 15693 request frames of the ICODE scan: flags, command code, [UID when addressed], parameters. */
public class ICodeCommandFrameTest {

    // UID as the reader gives it, least significant byte first (E0 last, NXP's 04 before it).
    private static final byte[] UID = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x04, (byte) 0xE0};

    @Test
    public void uidGoesInOnlyWithTheAddressFlagAndInventoryCarriesNoUid() {
        CustomModules.setUtility(new Utilities());

        // Read single block (0x20), high data rate only: no UID, then the block number.
        assertArrayEquals(new byte[] {0x02, 0x20, 7},
                ApduCommandBuilder.readSingleBlock((byte) 0x02, UID, (byte) 7).getBytes());
        // Addressed (0x20): the UID, LSB first as the reader gives it, before the block number.
        assertArrayEquals(new byte[] {0x22, 0x20, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x04, (byte) 0xE0, 7},
                ApduCommandBuilder.readSingleBlock((byte) 0x22, UID, (byte) 7).getBytes());
        // Extended get multiple block security status (0x3C), not addressed: first block and count only.
        assertArrayEquals(new byte[] {0x02, 0x3C, 1, 0, 2, 0},
                ApduCommandBuilder.extendedGetMultipleBlockSecurityStatus((byte) 0x02, UID, new byte[] {1, 0},
                        new byte[] {2, 0}).getBytes());
        // Inventory (0x01) with inventory + one-slot flags: mask length and mask, never a UID.
        assertArrayEquals(new byte[] {0x26, 0x01, 0x08, 0x11},
                ApduCommandBuilder.inventory((byte) 0x26, (byte) 8, new byte[] {0x11}).getBytes());
    }
}
