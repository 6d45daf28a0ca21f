package com.ralvelor.nfclib.analytics;

import android.util.Log;

/**
 * Receives the library's usage events; they go to the device log.
 */
public final class AnalyticsTracker {

    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void sendEvent(String event) {
        Log.d("AnalyticsTracker", event);
    }
}
