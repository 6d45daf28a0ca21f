/*
 * Decides whether the tag is a Plus-family card and at which security level. Generation comes from
 * the factory's EV1 check, an EV2 version check that treats any exception as no, and, for neither,
 * either the ISO-DEP historical bytes matched against four known arrays or a signature APDU. A
 * second APDU then reads the security level, and generation and level together pick the CardType,
 * with UnknownCard for any other level.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.IsoDep;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.plus.IPlus;
import com.ralvelor.nfclib.plus.PlusFactory;

import java.util.Arrays;

final class PlusCardDetector extends AbstractTagHandler {
    private static final byte[] KNOWN_ATR_A = {};
    private static final byte[] KNOWN_ATR_B = {};
    private static final byte[] KNOWN_ATR_C = {};
    private static final byte[] KNOWN_ATR_D = {};

    @Override
    public final CardType detect(CustomModules customModules) throws NxpNfcLibException {
        CardType result;
        boolean isPlus;
        boolean isPlusEv1;
        boolean isPlusEv2;
        IsoDep isoDep = IsoDep.get(getTag());
        isPlusEv1 = PlusFactory.getInstance().isCardPlusEV1(customModules);
        byte[] historicalBytes = isoDep.getHistoricalBytes();

        isPlusEv2 = isPlusEv2(customModules);
        // Non-empty historical bytes must equal one of the four known arrays; a match counts as a
        // plain Plus card without sending the signature APDU.
        if ((!isPlusEv1) && (!isPlusEv2) && historicalBytes != null && historicalBytes.length > 0) {
            isPlus = true;
            if (!Arrays.equals(historicalBytes, KNOWN_ATR_B) && !Arrays.equals(historicalBytes, KNOWN_ATR_A) && !Arrays.equals(historicalBytes, KNOWN_ATR_C) && !Arrays.equals(historicalBytes, KNOWN_ATR_D)) {
                return CardType.UnknownCard;
            }
        } else {
            // With EV1 or EV2 already true the signature check is skipped and isPlus stays false;
            // either flag alone still passes the test below.
            isPlus = !isPlusEv1 && !isPlusEv2 && PlusCardDetector.hasPlusSignature(customModules);
        }

        if ((isPlusEv1 || isPlusEv2 || isPlus)) {
            // Only SL0 and SL3 map to a card type; EV2 outranks EV1, so a card flagged as both at
            // SL3 gives PlusEV2SL3.
            IPlus.SecurityLevel level = PlusCardDetector.readSecurityLevel(customModules);

            switch (level) {
                case SL0:
                    if (isPlusEv2) {
                        result = CardType.PlusEV2SL0;
                    } else {
                        if (isPlusEv1) {
                            result = CardType.PlusEV1SL0;
                        } else {
                            result = CardType.PlusSL0;
                        }
                    }
                    break;
                case SL3:
                    if (isPlusEv2) {
                        result = CardType.PlusEV2SL3;
                    } else {
                        if (isPlusEv1) {
                            result = CardType.PlusEV1SL3;
                        } else {
                            result = CardType.PlusSL3;
                        }
                    }
                    break;
                default:
                    result = CardType.UnknownCard;
                    break;
            }
        } else {
            result = CardType.UnknownCard;
        }

        return result;
    }

    private static boolean hasPlusSignature(CustomModules customModules) {
        boolean result = false;
        byte[] selCardApdu = {};
        byte[] response = customModules.getTransceive().apduExchange(selCardApdu);
        // Needs at least two reply bytes; a first byte of 0x90, 0x09, 0x0B or 0x0C counts as a
        // Plus signature.
        if (response != null && response.length != 0 && response.length > 1) {
            switch (response[0])
            {
                case (byte)0x90:
                    result = true;
                    break;
                case 0x09:
                    result = true;
                    break;
                case 0x0B:
                    result = true;
                    break;
                case 0x0C:
                    result = true;
            }
        }
        return result;
    }

    private static IPlus.SecurityLevel readSecurityLevel(CustomModules customModules) {
        IPlus.SecurityLevel plusSl = IPlus.SecurityLevel.UNKNOWN;
        byte[] selCardApdu = {};
        byte[] response = customModules.getTransceive().apduExchange(selCardApdu);
        if (response != null && response.length > 0) {
            // 0x0B means SL3 and 0x0C SL0; any other first byte, such as the 0x90 that passes
            // hasPlusSignature, leaves UNKNOWN, so detect returns UnknownCard.
            switch (response[0])
            {
                case 0x0B:
                    plusSl = IPlus.SecurityLevel.SL3;
                    break;
                case 0x0C:
                    plusSl = IPlus.SecurityLevel.SL0;
                    break;
            }
        }
        return plusSl;
    }

    /**
     * Any exception from reading or checking the version counts as not EV2, so a failed exchange
     * does not stop detection.
     */
    private static boolean isPlusEv2(CustomModules customModules) {
        try {
            PlusFactory factory = PlusFactory.getInstance();
            byte[] version;
            version = factory.getVersion(customModules);
            return factory.isCardPlusEV2(version);
        } catch (Exception e) {
            return false;
        }
    }
}
