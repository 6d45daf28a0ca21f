/*
 * Keeps card probes in insertion order and allows duplicates; getProbes returns the live list
 * rather than a copy.
 */
package com.ralvelor.nfclib;

import java.util.ArrayList;

final class ListenerRegistry {

    private ArrayList<CardProbe> listeners = new ArrayList<>();

    final void add(CardProbe nfcListener) {
        listeners.add(nfcListener);
    }

    final void reset() {
        listeners.clear();
    }

    final ArrayList<CardProbe> getProbes() {
        return listeners;
    }
}
