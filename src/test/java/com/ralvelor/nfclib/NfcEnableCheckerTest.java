/*
 * Checks that NfcEnableChecker reports the adapter state it read, and keeps reporting it after the
 * main looper has run. The constructor and waitResult are private, so the test reaches them by
 * reflection and runs the checker on a thread of its own.
 */
package com.ralvelor.nfclib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NfcEnableCheckerTest {

    @Test
    public void theAdapterStatusIsReadOnceTheCheckRanAndStaysAfterTheOneSecondMessage() throws Exception {
        // Declaring the NFC feature lets getDefaultAdapter below return an adapter.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Expected status is 0 when the adapter is enabled and 1 otherwise.
        int status = NfcAdapter.getDefaultAdapter(activity).isEnabled() ? 0 : 1;
        Constructor<NfcEnableChecker> constructor = NfcEnableChecker.class.getDeclaredConstructor(Activity.class, boolean.class);
        constructor.setAccessible(true);
        NfcEnableChecker checker = constructor.newInstance(activity, false);
        Method waitResult = NfcEnableChecker.class.getDeclaredMethod("waitResult");
        waitResult.setAccessible(true);
        Thread worker = new Thread(checker);
        worker.start();
        worker.join();
        // the main thread's handler has not run yet
        assertEquals(status, waitResult.invoke(checker));
        // Runs every main-looper task due within two seconds, so work the check posted with up to
        // that delay has happened before the second read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(status, waitResult.invoke(checker));
    }
}
