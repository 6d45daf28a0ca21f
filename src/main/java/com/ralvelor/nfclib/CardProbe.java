/*
 * Contract for one card detector: setTag supplies the tag, detect returns its CardType, onError
 * receives runtime failures.
 */
package com.ralvelor.nfclib;

import android.nfc.Tag;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

interface CardProbe {
    void setTag(Tag tag);
    CardType detect(CustomModules customModules) throws NxpNfcLibException;
    void onError(RuntimeException exception) throws NxpNfcLibException;
}
