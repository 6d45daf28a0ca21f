/*
 * Reads the sensor serial through CardLogic.readSensorC1PSerial, over a DESFireEV1 talking to
 * SensorCardStandIn. The card's AES key is KEY_MASK itself, and the same bytes go in as the mask.
 * One flag sets both the card's communication mode and the requested CommunicationType.
 */
package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;

import com.ralvelor.nfclib.AndroidApduHandler;
import com.ralvelor.nfclib.CustomModules;

import org.junit.Test;

import uk.co.pelsarel.android.mv.AuthenticationException;
import uk.co.pelsarel.android.mv.CardLogic;

/** The Sensor DESFire serial read of CardLogic over DESFireEV1 and a card stand-in. */
public class DESFireEV1Test {

    private static final byte[] KEY_MASK = {0x10, 0x21, 0x32, 0x43, 0x54, 0x65, 0x76, (byte) 0x87,
            (byte) 0x98, (byte) 0xA9, (byte) 0xBA, (byte) 0xCB, (byte) 0xDC, (byte) 0xED, (byte) 0xFE, 0x0F};
    private static final byte[] FILE = {0, 0, 0, 0, 0, 0, 0, 0, 0x12, 0x34, 0x56, 0x78, (byte) 0x9A, 0, 0, 0};
    /**
     * SERIAL is FILE bytes 8 to 12 shifted left one bit: 12 34 56 78, with the top bit of 9A
     * carried in, gives 24 68 AC F1.
     */
    private static final byte[] SERIAL = {0x24, 0x68, (byte) 0xAC, (byte) 0xF1};

    private static byte[] readSerial(byte[] file, boolean enciphered, byte[] keyMask) throws AuthenticationException {
        CustomModules modules = new CustomModules();
        modules.setTransceive(new AndroidApduHandler(new SensorCardStandIn(KEY_MASK, file, enciphered)));
        return CardLogic.Companion.readSensorC1PSerial(new DESFireEV1(modules),
                enciphered ? IDESFireEV1.CommunicationType.Enciphered : IDESFireEV1.CommunicationType.Plain, keyMask);
    }

    @Test
    public void encipheredReadGivesTheSerial() throws Exception {
        assertArrayEquals(SERIAL, readSerial(FILE, true, KEY_MASK));
    }

    @Test
    public void aSerialWhoseFirstByteHasItsTopBitSetStaysFourBytes() throws Exception {
        // Shifting 9A 12 34 56 78 left gives 1 34 24 68 AC; only the low four bytes are expected,
        // so the bit carried out is dropped.
        byte[] file = {0, 0, 0, 0, 0, 0, 0, 0, (byte) 0x9A, 0x12, 0x34, 0x56, 0x78, 0, 0, 0};
        assertArrayEquals(new byte[]{0x34, 0x24, 0x68, (byte) 0xAC}, readSerial(file, false, KEY_MASK));
    }
}
