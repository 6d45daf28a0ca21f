/*
 * Picks a CardType for the current tag by sending the one-byte command 96 (0x60) through the
 * transceive handler of the given CustomModules and matching the reply against stored version
 * arrays. The reply is matched only if it has eight bytes and starts with 0. Its third byte then
 * decides the branch: 3 leads to the Ultralight tables, 4 leads to the NTag tables, and any other
 * value gives UnknownCard. If the exchange fails, or the reply has another shape, control moves to
 * detectFallback. That method reconnects the reader and probes with a 0x1A command and a page read
 * instead. identifyUltralightVersion and identifyNtagVersion repeat the inline table checks of
 * detect as separate methods.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.ntag.NTagFactory;
import com.ralvelor.nfclib.ultralight.UltralightAES;
import com.ralvelor.nfclib.ultralight.UltralightEV1;
import com.ralvelor.nfclib.ultralight.UltralightNano;

import java.util.Arrays;

/**
 * getTag, inherited from AbstractTagHandler, supplies the Android Tag that the MifareUltralight
 * and NfcA lookups below are made on.
 */
final class CardTypeDetector2 extends AbstractTagHandler {
    private static final byte ZERO = 0;

    @Override
    public final CardType detect(CustomModules customModules) throws NxpNfcLibException {
        byte[] versionResponse;
        NTagFactory.getInstance();
        try {
            // GET_VERSION
            versionResponse = customModules.getTransceive().apduExchange(CustomModules.getUtility().append((byte) 96, new byte[0][]));
        } catch (NxpNfcLibException e) {
            // Any NxpNfcLibException from the version exchange ends here instead of leaving
            // detect, so these tags get the second probe in detectFallback.
            return detectFallback(customModules);
        }
        // A null reply gives UnknownCard straight away, unlike a reply of the wrong shape, which
        // still gets the fallback probe.
        if (versionResponse != null) {
            // Both tests must hold before any table is consulted. For example, a seven-byte reply,
            // or an eight-byte reply starting with 1, skips the tables and reaches detectFallback.
            if (versionResponse.length == 8 && versionResponse[0] == 0) {
                if (versionResponse[2] == 3) {
                    // MifareUltralight.get returns null when Android cannot open the tag with that
                    // technology, so such a tag is UnknownCard even if its version bytes would
                    // match a table.
                    if (MifareUltralight.get(getTag()) == null) {
                        return CardType.UnknownCard;
                    }
                    if (Arrays.equals(versionResponse, UltralightEV1.getUltralightEV1Version_11())) {
                        return CardType.UltralightEV1_11;
                    }
                    if (Arrays.equals(versionResponse, UltralightEV1.getUltralightEV1Version_21())) {
                        return CardType.UltralightEV1_21;
                    }
                    // The test is negated: it is true only when neither Nano 40 array matches. A
                    // match on either array skips the block and falls through to return
                    // UltralightNano_40, so the effective order is EV1_11, EV1_21, Nano 40, Nano
                    // 48, AES.
                    if (!Arrays.equals(versionResponse, UltralightNano.getUltralightNanoVersion_40_17pf()) && !Arrays.equals(versionResponse, UltralightNano.getUltralightNanoVersion_40_50pf())) {
                        if (Arrays.equals(versionResponse, UltralightNano.getUltralightNanoVersion_48_17pf()) || Arrays.equals(versionResponse, UltralightNano.getUltralightNanoVersion_48_50pf())) {
                            return CardType.UltralightNano_48;
                        }
                        if (Arrays.equals(versionResponse, UltralightAES.getUltralightAES104B17pfVersion()) || Arrays.equals(versionResponse, UltralightAES.getUltralightAES104B50pfVersion()) || Arrays.equals(versionResponse, UltralightAES.getUltralightAES208B17pfVersion()) || Arrays.equals(versionResponse, UltralightAES.getUltralightAES208B50pfVersion())) {
                            return CardType.MIFAREUltralightAES;
                        }
                        return CardType.UnknownCard;
                    }
                    return CardType.UltralightNano_40;
                }
                // The checks run top to bottom and the first equal array wins. Reordering them
                // matters only if two tables hold the same bytes.
                if (versionResponse[2] == 4) {
                    // This value is returned unchanged when none of the NTag tables below matches.
                    CardType cardType = CardType.UnknownCard;
                    if (Arrays.equals(versionResponse, CardDataTables.nTag210Version)) {
                        return CardType.NTag210;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTag212Version)) {
                        return CardType.NTag212;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTag213Version)) {
                        return CardType.NTag213;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTag215Version)) {
                        return CardType.NTag215;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTag216Version)) {
                        return CardType.NTag216;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTag213FVersion)) {
                        return CardType.NTag213F;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTag216FVersion)) {
                        return CardType.NTag216F;
                    }
                    // Two different arrays both map to NTag216F. The same holds for the two
                    // NTagI2C1K arrays below.
                    if (Arrays.equals(versionResponse, CardDataTables.nTag216FPlatformVersion)) {
                        return CardType.NTag216F;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTagI2C1KVersion)) {
                        return CardType.NTagI2C1K;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTagI2C1KAltVersion)) {
                        return CardType.NTagI2C1K;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTagI2C2KVersion)) {
                        return CardType.NTagI2C2K;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTagI2CPlus1KVersion)) {
                        return CardType.NTagI2CPlus1K;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTagI2CPlus2KVersion)) {
                        return CardType.NTagI2CPlus2K;
                    }
                    // These four tests compare all but the last byte. Because the reply here has
                    // eight bytes, copyOfRange(…, 0, 7) keeps its first seven. A reply that
                    // differs from nTag210uVersionA only in its final byte still gives NTag210u,
                    // but only if the table is also eight bytes long.
                    if (Arrays.equals(Arrays.copyOfRange(versionResponse, 0, versionResponse.length - 1), Arrays.copyOfRange(CardDataTables.nTag210uVersionA, 0, CardDataTables.nTag210uVersionA.length - 1))) {
                        return CardType.NTag210u;
                    }
                    if (Arrays.equals(Arrays.copyOfRange(versionResponse, 0, versionResponse.length - 1), Arrays.copyOfRange(CardDataTables.nTag210uVersionB, 0, CardDataTables.nTag210uVersionB.length - 1))) {
                        return CardType.NTag210u;
                    }
                    if (Arrays.equals(Arrays.copyOfRange(versionResponse, 0, versionResponse.length - 1), Arrays.copyOfRange(CardDataTables.nTag210uVersionC, 0, CardDataTables.nTag210uVersionC.length - 1))) {
                        return CardType.NTag210u;
                    }
                    if (Arrays.equals(Arrays.copyOfRange(versionResponse, 0, versionResponse.length - 1), Arrays.copyOfRange(CardDataTables.nTag210uVersionD, 0, CardDataTables.nTag210uVersionD.length - 1))) {
                        return CardType.NTag210u;
                    }
                    // The exact checks after the 210u prefix tests only run if no prefix matched.
                    // A reply that fits both a 210u prefix and one of these tables returns
                    // NTag210u.
                    if (Arrays.equals(versionResponse, CardDataTables.nTag213TagTamperVersion)) {
                        return CardType.NTag213TagTamper;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTag223DnaVersion)) {
                        return CardType.NTAG223DNA;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTag223DnaStatusVersion)) {
                        return CardType.NTAG223DNAStatusDetect;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTag224DnaVersion)) {
                        return CardType.NTAG224DNA;
                    }
                    if (Arrays.equals(versionResponse, CardDataTables.nTag224DnaStatusVersion)) {
                        return CardType.NTAG224DNAStatusDetect;
                    }
                    return cardType;
                }
                // A third byte other than 3 or 4 gives UnknownCard without trying the fallback.
                return CardType.UnknownCard;
            }
            // Reached for a non-null reply whose length is not 8 or whose first byte is not 0.
            return detectFallback(customModules);
        }
        return CardType.UnknownCard;
    }

    /**
     * Probes tags that gave no usable version reply by reopening the reader and sending 0x1A 0x00.
     * A nine-byte answer that starts with -81 (0xAF as a signed byte) means UltralightC. An answer
     * that starts with 0, or a failed exchange, leads to a read of page 0x20 instead: two or more
     * bytes back mean NTag203X, otherwise a SAK of 0 means Ultralight, otherwise UnknownCard.
     */
    private CardType detectFallback(CustomModules customModules) {
        IApduHandler transceive = customModules.getTransceive();
        byte[] readResponse = null;
        byte[] authResponse;
        try {
            // The reader is closed when open and then connected again, so the 0x1A command goes
            // out on a new connection rather than the one used by the version exchange.
            if (customModules.getTransceive().getReader().isConnected()) {
                customModules.getTransceive().getReader().close();
            }
            if (!customModules.getTransceive().getReader().isConnected()) {
                customModules.getTransceive().getReader().connect();
            }
            // Start of the Ultralight C authentication
            authResponse = transceive.apduExchange(CustomModules.getUtility().append((byte) 26, (byte) 0));
        } catch (NxpNfcLibException e) {
            // When the 0x1A exchange throws, the page read is sent on the same connection without
            // reconnecting. If the read also throws, that exception is dropped and readResponse
            // stays null.
            try {
                // READ from page 0x20
                readResponse = transceive.apduExchange(CustomModules.getUtility().append((byte) 48, (byte) 32));
            } catch (NxpNfcLibException e2) {
            }
            // Only the reply length is checked here, not its content.
            if (readResponse != null && readResponse.length >= 2) {
                return CardType.NTag203X;
            }
            // The SAK from NfcA separates a tag that cannot be read at page 0x20 from other cards.
            // A SAK of 0 is taken as Ultralight.
            if (NfcA.get(getTag()).getSak() == 0) {
                return CardType.Ultralight;
            }
            return CardType.UnknownCard;
        }
        // A reply whose first byte is 0 is handled like the failure path, except that the reader
        // is reopened before the page read.
        if (authResponse != null && authResponse.length > 0 && authResponse[0] == 0) {
            try {
                // This path closes and reconnects before reading, whereas the failure path above
                // reads on the existing connection.
                if (customModules.getTransceive().getReader().isConnected()) {
                    customModules.getTransceive().getReader().close();
                }
                if (!customModules.getTransceive().getReader().isConnected()) {
                    customModules.getTransceive().getReader().connect();
                }
                // A failure here is dropped, so the length test below sees null and control falls
                // to the SAK check.
                readResponse = transceive.apduExchange(CustomModules.getUtility().append((byte) 48, (byte) 32));
            } catch (NxpNfcLibException e) {
            }
            if (readResponse != null && readResponse.length >= 2) {
                return CardType.NTag203X;
            }
            if (NfcA.get(getTag()).getSak() == 0) {
                return CardType.Ultralight;
            }
            return CardType.UnknownCard;
        } else if (authResponse != null && authResponse.length == 9 && authResponse[0] == -81) {
            return CardType.UltralightC;
        } else {
            // Covers null, empty and any other reply shape.
            return CardType.UnknownCard;
        }
    }

    /**
     * Holds the same checks as the type-3 branch of detect, so a change to either should be
     * made in both.
     */
    private CardType identifyUltralightVersion(byte[] version) {
        if (MifareUltralight.get(getTag()) == null) {
            return CardType.UnknownCard;
        }
        if (Arrays.equals(version, UltralightEV1.getUltralightEV1Version_11())) {
            return CardType.UltralightEV1_11;
        }
        if (Arrays.equals(version, UltralightEV1.getUltralightEV1Version_21())) {
            return CardType.UltralightEV1_21;
        }
        // This is the positive form of the negated Nano 40 test in detect. The order and the
        // results are the same.
        if (Arrays.equals(version, UltralightNano.getUltralightNanoVersion_40_17pf()) || Arrays.equals(version, UltralightNano.getUltralightNanoVersion_40_50pf())) {
            return CardType.UltralightNano_40;
        }
        if (Arrays.equals(version, UltralightNano.getUltralightNanoVersion_48_17pf()) || Arrays.equals(version, UltralightNano.getUltralightNanoVersion_48_50pf())) {
            return CardType.UltralightNano_48;
        }
        if (Arrays.equals(version, UltralightAES.getUltralightAES104B17pfVersion()) || Arrays.equals(version, UltralightAES.getUltralightAES104B50pfVersion()) || Arrays.equals(version, UltralightAES.getUltralightAES208B17pfVersion()) || Arrays.equals(version, UltralightAES.getUltralightAES208B50pfVersion())) {
            return CardType.MIFAREUltralightAES;
        }
        return CardType.UnknownCard;
    }

    /**
     * Holds the same checks and order as the type-4 branch of detect. If no exact table
     * matches, an empty array throws IllegalArgumentException at the 210u prefix test, because the
     * range end would be -1.
     */
    private static CardType identifyNtagVersion(byte[] version) {
        // Returned when none of the tables or prefixes below matches.
        CardType cardType = CardType.UnknownCard;
        if (Arrays.equals(version, CardDataTables.nTag210Version)) {
            return CardType.NTag210;
        }
        if (Arrays.equals(version, CardDataTables.nTag212Version)) {
            return CardType.NTag212;
        }
        if (Arrays.equals(version, CardDataTables.nTag213Version)) {
            return CardType.NTag213;
        }
        if (Arrays.equals(version, CardDataTables.nTag215Version)) {
            return CardType.NTag215;
        }
        if (Arrays.equals(version, CardDataTables.nTag216Version)) {
            return CardType.NTag216;
        }
        if (Arrays.equals(version, CardDataTables.nTag213FVersion)) {
            return CardType.NTag213F;
        }
        if (Arrays.equals(version, CardDataTables.nTag216FVersion)) {
            return CardType.NTag216F;
        }
        if (Arrays.equals(version, CardDataTables.nTag216FPlatformVersion)) {
            return CardType.NTag216F;
        }
        if (Arrays.equals(version, CardDataTables.nTagI2C1KVersion)) {
            return CardType.NTagI2C1K;
        }
        if (Arrays.equals(version, CardDataTables.nTagI2C1KAltVersion)) {
            return CardType.NTagI2C1K;
        }
        if (Arrays.equals(version, CardDataTables.nTagI2C2KVersion)) {
            return CardType.NTagI2C2K;
        }
        if (Arrays.equals(version, CardDataTables.nTagI2CPlus1KVersion)) {
            return CardType.NTagI2CPlus1K;
        }
        if (Arrays.equals(version, CardDataTables.nTagI2CPlus2KVersion)) {
            return CardType.NTagI2CPlus2K;
        }
        // Unlike detect, this method does not check the length of version first. The prefix
        // therefore has version.length - 1 bytes and equals a table prefix only when the table has
        // the same length. For example, a seven-byte version never matches an eight-byte table.
        if (Arrays.equals(Arrays.copyOfRange(version, 0, version.length - 1), Arrays.copyOfRange(CardDataTables.nTag210uVersionA, 0, CardDataTables.nTag210uVersionA.length - 1))) {
            return CardType.NTag210u;
        }
        if (Arrays.equals(Arrays.copyOfRange(version, 0, version.length - 1), Arrays.copyOfRange(CardDataTables.nTag210uVersionB, 0, CardDataTables.nTag210uVersionB.length - 1))) {
            return CardType.NTag210u;
        }
        if (Arrays.equals(Arrays.copyOfRange(version, 0, version.length - 1), Arrays.copyOfRange(CardDataTables.nTag210uVersionC, 0, CardDataTables.nTag210uVersionC.length - 1))) {
            return CardType.NTag210u;
        }
        if (Arrays.equals(Arrays.copyOfRange(version, 0, version.length - 1), Arrays.copyOfRange(CardDataTables.nTag210uVersionD, 0, CardDataTables.nTag210uVersionD.length - 1))) {
            return CardType.NTag210u;
        }
        if (Arrays.equals(version, CardDataTables.nTag213TagTamperVersion)) {
            return CardType.NTag213TagTamper;
        }
        if (Arrays.equals(version, CardDataTables.nTag223DnaVersion)) {
            return CardType.NTAG223DNA;
        }
        if (Arrays.equals(version, CardDataTables.nTag223DnaStatusVersion)) {
            return CardType.NTAG223DNAStatusDetect;
        }
        if (Arrays.equals(version, CardDataTables.nTag224DnaVersion)) {
            return CardType.NTAG224DNA;
        }
        if (Arrays.equals(version, CardDataTables.nTag224DnaStatusVersion)) {
            return CardType.NTAG224DNAStatusDetect;
        }
        return cardType;
    }
}
