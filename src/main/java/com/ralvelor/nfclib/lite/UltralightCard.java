package com.ralvelor.nfclib.lite;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICardLite;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ultralight.IUltralight;
import com.ralvelor.nfclib.ultralight.IUltralightC;
import com.ralvelor.nfclib.ultralight.IUltralightEV1;

import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * Lite view of an Ultralight family tag: page reads and writes, behind the tag's own
 * authentication (3DES for Ultralight C, password for EV1 and Nano, none for the plain one).
 */
final class UltralightCard implements ICardLite {

    private IUltralight ultralight;

    UltralightCard(IUltralight ultralight, CustomModules customModules) {
        this.ultralight = ultralight;
    }

    @Override
    public final void authenticate(int index, byte[] key) {
        if (ultralight instanceof IUltralightC) {
            KeyData keyData = new KeyData();
            keyData.setKey(new SecretKeySpec(key, "DESede"));
            ((IUltralightC) ultralight).authenticate(keyData);
        } else if (ultralight instanceof IUltralightEV1) {
            ((IUltralightEV1) ultralight).authenticatePwd(key);
        }
    }

    @Override
    public final byte[] read(int page, int length) {
        // As for the NTAG lite card, only up to four bytes of a single page are returned.
        if (length > 4 || length == 0) {
            throw new UsageException("length must be 1 to 4");
        }
        return Arrays.copyOfRange(ultralight.read(page), 0, length);
    }

    @Override
    public final void write(int page, byte[] data) {
        ultralight.write(page, data);
    }

    @Override
    public final CardType getCardType() {
        return ultralight.getType();
    }

    @Override
    public final IReader getReader() {
        return ultralight.getReader();
    }
}
