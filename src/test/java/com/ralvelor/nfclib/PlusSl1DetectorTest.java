/*
 * Drives PlusSl1Detector with a mock NFC-A tag and an APDU handler that answers every command with
 * the same version bytes. It checks which CardType each SAK and version pair gives.
 */
package com.ralvelor.nfclib;

import static org.junit.Assert.assertEquals;

import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.IReader;

import org.junit.Test;

public class PlusSl1DetectorTest {

    private static CardType detect(short sak, byte[] version) {
        Bundle extras = new Bundle();
        extras.putShort("sak", sak);
        extras.putByteArray("atqa", new byte[]{0x44, 0x00});
        // The tag has a seven-byte UID and one NfcA technology whose extras carry the SAK under
        // test and a fixed ATQA.
        Tag tag = Tag.createMockTag(new byte[]{4, 1, 2, 3, 4, 5, 6}, new int[]{TagTechnology.NFC_A}, new Bundle[]{extras}, 0L);
        CustomModules modules = new CustomModules();
        modules.setTransceive(new IApduHandler() {
            public byte[] apduExchange(byte[] command) { return version; }
            public IReader getReader() { return null; }
        });
        PlusSl1Detector detector = new PlusSl1Detector();
        detector.setTag(tag);
        return detector.detect(modules);
    }

    @Test
    public void typeFollowsSakAndVersionBytes() {
        byte[] ev2 = {0x00, 0x04, 0x02, 0x00, 0x22, 0x00, 0x00};
        byte[] other = {0x00, 0x04, 0x01, 0x00, 0x22, 0x00, 0x00};
        // SAK 18 with 02 and 22 at positions 2 and 4 gives EV2. SAK 08 with 02 and 11 gives EV1,
        // and 08 with 01 at position 2 gives plain SL1. SAK 20 gives unknown.
        assertEquals(CardType.PlusEV2SL1, detect((short) 0x18, ev2));
        assertEquals(CardType.PlusEV1SL1, detect((short) 0x08, new byte[]{0x00, 0x04, 0x02, 0x00, 0x11}));
        assertEquals(CardType.PlusSL1, detect((short) 0x08, other));
        assertEquals(CardType.UnknownCard, detect((short) 0x20, other));
    }
}
