/*
 * Routes NFC tag discovery to a given activity through the platform NfcAdapter. Each method looks
 * up the default adapter and throws NfcServiceUnavailableException when the device has none or
 * NfcServiceOffException when NFC is switched off, before acting. enable and disable are meant to
 * be paired around the activity's foreground period, since the platform only allows foreground
 * dispatch while the activity is resumed.
 */
package com.ralvelor.nfclib;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Build;

import com.ralvelor.nfclib.exceptions.NfcServiceOffException;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;

final class NfcForegroundHelper {

    protected NfcForegroundHelper() {
    }

    static void enable( Activity activity) {
        Intent nfcIntent = new Intent(activity, activity.getClass());
        // SINGLE_TOP lets a tag reach the running instance through onNewIntent instead of starting
        // a new copy of the activity.
        nfcIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        if (adapter == null) {
            throw new NfcServiceUnavailableException();
        }

        if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        }

        // From Android 12 on a PendingIntent must state its mutability, and FLAG_MUTABLE lets the
        // system add the tag extras; null filters and tech lists make dispatch catch every tag.
        adapter.enableForegroundDispatch(
                activity,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?
                PendingIntent.getActivity(activity.getApplicationContext(), 0, nfcIntent, PendingIntent.FLAG_MUTABLE) :
                PendingIntent.getActivity(activity.getApplicationContext(), 0, nfcIntent, PendingIntent.FLAG_UPDATE_CURRENT),
                null,
                null
        );
    }

    static void disable(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        if (adapter == null) {
            throw new NfcServiceUnavailableException();
        }
        if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        }
        adapter.disableForegroundDispatch(activity);
    }

    private static void setPushMessage(Activity activity, NdefMessage message) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        if (adapter == null) {
            throw new NfcServiceUnavailableException();
        }
        if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        }
        // Same adapter checks as enable, then registers the message to be pushed while this
        // activity is in front.
        adapter.setNdefPushMessage(message, activity);
    }

    private static void disableNdefPush(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        if (adapter == null) {
            throw new NfcServiceUnavailableException();
        } else if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        } else {
            adapter.disableForegroundNdefPush(activity);
        }
    }

    /**
     * Expects a non-null adapter; a null one makes isEnabled throw NullPointerException.
     */
    private static void checkEnabled(NfcAdapter adapter) {
        if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        }
    }
}
