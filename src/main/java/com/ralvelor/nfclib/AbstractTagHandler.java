/*
 * Base for card probes: stores the Android Tag set on it and rethrows any runtime error passed to
 * onError as the library's exception.
 */
package com.ralvelor.nfclib;

import android.nfc.Tag;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

abstract class AbstractTagHandler implements CardProbe {

    private Tag tag;

    @Override
    public final void setTag(Tag ptag) {this.tag = ptag;}

    public final Tag getTag() {return tag;}

    @Override
    public final void onError(RuntimeException exception) throws NxpNfcLibException {
        throw new NxpNfcLibException(exception.getMessage());
    }
}
