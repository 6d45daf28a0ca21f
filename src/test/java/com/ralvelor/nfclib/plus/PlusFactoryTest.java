/*
 * Checks PlusFactory's security-level probes and its EV2 check on version bytes. The handler used
 * here answers only the one-byte command AA.
 */
package com.ralvelor.nfclib.plus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.IReader;

import org.junit.Test;

public class PlusFactoryTest {

    // starts behind the licence check of getInstance()
    private final PlusFactory factory = new PlusFactory();

    private static CustomModules answering(byte[] answer) {
        CustomModules modules = new CustomModules();
        modules.setTransceive(new IApduHandler() {
            public byte[] apduExchange(byte[] command) {
                // Every other command gets an empty answer.
                return command.length == 1 && command[0] == (byte) 0xAA ? answer : new byte[0];
            }
            public IReader getReader() { return null; }
        });
        return modules;
    }

    @Test
    public void securityLevelFollowsProbeAnswer() {
        // Answer 0B counts as SL3 and not SL0; 0C is the reverse.
        assertTrue(factory.isCardPlusSL3(answering(new byte[]{0x0B})));
        assertFalse(factory.isCardPlusSL0(answering(new byte[]{0x0B})));
        assertTrue(factory.isCardPlusSL0(answering(new byte[]{0x0C})));
        assertFalse(factory.isCardPlusSL3(answering(new byte[]{0x0C})));
    }

    @Test
    public void ev2FollowsVersionBytes() {
        // True for 02 or 82 at position 1 with 22 or 42 at position 3. False with 11 at position 3
        // or with 01 at position 1. PlusSl1DetectorTest's answers carry these bytes one place
        // later, after a leading 00.
        assertTrue(factory.isCardPlusEV2(new byte[]{0x04, 0x02, 0x01, 0x22, 0x00, 0x18, 0x05}));
        assertTrue(factory.isCardPlusEV2(new byte[]{0x04, (byte) 0x82, 0x01, 0x42, 0x00, 0x18, 0x05}));
        assertFalse(factory.isCardPlusEV2(new byte[]{0x04, 0x02, 0x01, 0x11, 0x00, 0x18, 0x05}));
        assertFalse(factory.isCardPlusEV2(new byte[]{0x04, 0x01, 0x01, 0x22, 0x00, 0x18, 0x05}));
    }
}
