package com.ralvelor.nfclib;

import android.app.Activity;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;

import com.ralvelor.nfclib.interfaces.IReader;

/**
 * Entry class of the library: registers the activity with its licence key, tells whether the
 * licence is valid, and gives the card modules that talk to a tag.
 */
public class NxpNfcLib {

    /** The stored licence credentials that the session handler checks and sends. */
    static String[] licenseKeys = new String[2];
    /** Set by the session handler when the licence is valid. */
    static boolean licenseValid;
    /** Set by the session handler when the uses without a valid licence ran out. */
    static boolean usageLimitReached;
    static String clientInfo;
    static String readerInfo;

    private static NxpNfcLib instance;

    private NxpNfcLib() {
    }

    public static synchronized NxpNfcLib getInstance() {
        if (instance == null) {
            instance = new NxpNfcLib();
        }
        return instance;
    }

    /**
     * Starts the licence session of the activity with the licence key; the library's factories
     * serve cards once the session finds the licence valid.
     */
    public void registerActivity(Activity activity, String licenseKey) {
        new NfcSessionHandler().startSession(activity, licenseKey);
    }

    public boolean isActivityRegistered() {
        return licenseValid;
    }

    /**
     * The card modules whose APDU handler talks to the tag: over IsoDep where the tag offers it,
     * with the ATQA and SAK of its NfcA side, else over NfcA.
     */
    public CustomModules getCustomModules(Tag tag) {
        IsoDep isoDep = IsoDep.get(tag);
        NfcA nfcA = NfcA.get(tag);
        IReader reader;
        if (isoDep != null) {
            reader = nfcA != null ? new IsoDepReader(isoDep, nfcA.getAtqa(), nfcA.getSak()) : new IsoDepReader(isoDep, null, (short) -1);
        } else {
            reader = new NfcAReader(nfcA);
        }
        CustomModules customModules = new CustomModules();
        customModules.setTransceive(new AndroidApduHandler(reader));
        return customModules;
    }
}
