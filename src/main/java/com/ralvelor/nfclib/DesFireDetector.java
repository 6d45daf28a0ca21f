/*
 * Classifies a card from the bytes returned by getVersion on the factory's DESFire object for the
 * given modules. A failed first read switches to the ISO command set and retries once; a version
 * reply is then matched on bytes 1, 2, 3 and 9 in a fixed order where the first match wins. When
 * no version is read or no branch matches, the factory's MIFARE identity check decides between
 * MIFAREIdentity and UnknownCard.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.desfire.DESFireFactory;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;

final class DesFireDetector extends AbstractTagHandler {
    private static final String NAME_A = null;

    @Override
    public final CardType detect(CustomModules modules) throws NxpNfcLibException {
        byte[] version;
        CardType cardIdentity;
        DESFireFactory factory = DESFireFactory.getInstance();
        IDESFireEV1 desFireEV1 = factory.getDESFire(modules);
        try {
            // try to get version
            version = desFireEV1.getVersion();
        } catch (InvalidResponseLengthException | PICCException e) {
            // On a failed read the command set is switched to ISO and the read retried once; a
            // second InvalidResponseLengthException leaves version null, while a second
            // PICCException leaves this method.
            version = null;
            desFireEV1.setCommandSet(IDESFireEV1.CommandSet.ISO);
            try {
                // try to get version one more time
                version = desFireEV1.getVersion();
            } catch (InvalidResponseLengthException ignore) {
            }
        }

        if (version != null && version.length != 0) {
            // Replies shorter than 3 bytes are read again under the ISO command set.
            if (version.length < 3) {
                desFireEV1.setCommandSet(IDESFireEV1.CommandSet.ISO);
                version = desFireEV1.getVersion();
            }

            // Requires at least 28 bytes and a first byte of 0x04, which also keeps every index
            // read below in range.
            if (version.length < 28 || version[0] != 0x04) {
                return CardType.UnknownCard;
            }

            // Byte 1 is tested before bytes 2 and 3, so order matters: a reply with 0x04 in byte 1
            // and 0x10 in byte 3 is NTag413DNA whatever byte 2 holds.
            if (version[1] == 0x08) { // hardware type 'Light'
                cardIdentity = CardType.DESFireLight;
            } else if (version[1] == 0x04 && version[3] == 0x10) {
                cardIdentity = CardType.NTag413DNA;
            } else if (version[1] == 0x04 && (version[2] == 0x02 || version[2] == (byte) 0x82)) {
                cardIdentity = CardType.NTAG424DNA;
            } else if (version[1] == 0x04 && (version[2] == 0x08 || version[2] == (byte) 0x88)) {
                cardIdentity = CardType.NTAG424DNATagTamper;
            } else if (version[3] == (byte) 0x01) {
                // Byte 3 of 0x01 gives DESFireEV1 only with byte 1 of 0x01 or 0x81; anything else
                // is UnknownCard without the identity check.
                if ((version[1] != (byte) 0x01) && (version[1] != (byte) 0x81)) {
                    return CardType.UnknownCard;
                } else {
                    cardIdentity = CardType.DESFireEV1;
                }
            } else if (version[3] == (byte) 0x12 || version[3] == (byte) 0x22 || version[3] == (byte) 0x33 || version[3] == (byte) 0x42 || version[3] == (byte) 0x43) {
                // versions 0x33 and 0x43 are never reported as EV2
                if ((version[3] != (byte) 0x33) && (version[3] != (byte) 0x43)
                        && ((version[1] == (byte) 0x01) || (version[1] == (byte) 0x81))) {
                    cardIdentity = CardType.DESFireEV2;
                } else {
                    // Remaining cases try the factory's EV3 and EV3C checks, then byte 1 of 0x81
                    // with byte 9 of 0x06 or 0x46; e.g. byte 3 0x33, byte 1 0x81 and byte 9 0x46
                    // with both factory checks false give DESFireEV3C.
                    if (!factory.isCardDESFireEV3(version)) {
                        if (!factory.isCardDESFireEV3C(version)){
                            if((version[1] == (byte) 0x81) && (version[9] == 0x06)){
                                cardIdentity = CardType.DESFireEV3;
                            } else if ((version[1] == (byte) 0x81) && (version[9] == 0x46)) {
                                cardIdentity = CardType.DESFireEV3C;
                            } else {
                                if (DESFireFactory.getInstance().isCardMIFAREIdentity(modules)) {
                                    cardIdentity = CardType.MIFAREIdentity;
                                } else {
                                    cardIdentity = CardType.UnknownCard;
                                }
                            }
                        } else {
                            cardIdentity = CardType.DESFireEV3C;
                        }
                    } else {
                        cardIdentity = CardType.DESFireEV3;
                    }
                }
            } else if (DESFireFactory.getInstance().isCardMIFAREIdentity(modules)) {
                // Byte-3 values outside the tested sets fall back to the identity check.
                cardIdentity = CardType.MIFAREIdentity;
            } else {
                cardIdentity = CardType.UnknownCard;
            }
        } else if (DESFireFactory.getInstance().isCardMIFAREIdentity(modules)) {
            // Reached when no version was read or the reply was empty.
            cardIdentity = CardType.MIFAREIdentity;
        } else {
            cardIdentity = CardType.UnknownCard;
        }
        return cardIdentity;
    }

    /**
     * Same identity fallback as in detect, as a standalone helper.
     */
    private static CardType identifyMifare(CustomModules customModules) {
        CardType result;
        if (DESFireFactory.getInstance().isCardMIFAREIdentity(customModules)) {
            result = CardType.MIFAREIdentity;
        } else {
            result = CardType.UnknownCard;
        }
        return result;
    }

}
