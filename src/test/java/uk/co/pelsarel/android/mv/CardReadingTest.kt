/*
 * Checks how MainActivity turns reader input into card codes. An NFC tap is simulated by building
 * a Tag through the hidden createMockTag factory and handing it over as a new
 * ACTION_TAG_DISCOVERED intent. Keyboard-wedge input is sent as key-down events through the
 * top-level type helper. Each test stores integer settings and an address nobody answers in the
 * "MainActivity" preferences, then reads the resulting code from the cardFound destination's
 * "cardCode" argument.
 */
package uk.co.pelsarel.android.mv

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Types a card code on the keyboard-wedge reader, ended with Enter. */
fun type(activity: MainActivity, text: String) {
    for (c in text) {
        // Digits and letters map onto the KEYCODE_0 and KEYCODE_A runs of key codes; for example
        // '7' gives KEYCODE_0 + 7, and 'A' or 'a' gives KEYCODE_A.
        val code = if (c.isDigit()) KeyEvent.KEYCODE_0 + (c - '0') else KeyEvent.KEYCODE_A + (c.lowercaseChar() - 'a')
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
    }
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
}

/** NFC tags and keyboard-wedge input become card codes that open the card screen. */
@RunWith(RobolectricTestRunner::class)
class CardReadingTest {
    private val uid = byteArrayOf(0x12, 0x34, 0x56, 0x78, 0x9A.toByte())

    private fun start(vararg settings: Pair<String, Int>): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // NFC is reported as present on the shadow package manager before the activity is built,
        // so the activity sees it when it starts.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // Port 1 on localhost serves as an address where no connection succeeds, so none of these
        // tests need a server.
        val editor = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putString("ads", "http://127.0.0.1:1")
        settings.forEach { (key, value) -> editor.putInt(key, value) }
        editor.commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun tap(controller: ActivityController<MainActivity>) {
        // createMockTag is not public API, so it is looked up and invoked by reflection with the
        // uid, no technologies, no extras and 0 for the final long argument.
        val tag = Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java,
            Array<Bundle>::class.java, Long::class.javaPrimitiveType).invoke(null, uid, intArrayOf(), arrayOf<Bundle>(), 0L) as Tag
        // newIntent hands the intent to the running activity's onNewIntent, as a tag read on a
        // device does while the app is in front.
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
    }

    private fun cardCodeShown(activity: MainActivity): String? {
        // The result of waitFor is ignored here; a timeout surfaces as a wrong or null code in the
        // caller's assertEquals.
        waitFor { activity.navController.currentDestination?.id == R.id.cardFound }
        return activity.navController.currentBackStackEntry?.arguments?.getString("cardCode")
    }

    @Test
    fun tagOnTheNfcScreenOpensTheCardInTheChosenModeAndLength() {
        // cardMode 0 with cardCodeLength 1 gives the ten-character code asserted below, the same
        // string CardUIDTest expects from CardUID(uid, 10).toFormat00().
        val controller = start("cardMode" to 0, "cardCodeLength" to 1)
        val activity = controller.get()
        activity.navController.navigate(R.id.nfcScan)
        tap(controller)
        assertEquals("091A2B3C4D", cardCodeShown(activity))
        assertEquals("NfcScan", activity.navController.currentBackStackEntry?.arguments?.getString("previousPage"))
    }

    @Test
    fun tagAwayFromTheScanScreensIsIgnored() {
        val controller = start()
        val activity = controller.get()
        activity.navController.navigate(R.id.manLookup)
        tap(controller)
        // Idles the main looper for one second so any tag handling can run before checking that
        // nothing navigated.
        waitFor(1) { false }
        assertEquals(R.id.manLookup, activity.navController.currentDestination?.id)
    }

    @Test
    fun sensorDesfireModeShowsTheLibrarysRefusalWithoutALicence() {
        // With cardTech 1 the tag goes through the card library; the test expects the refusal in
        // the warning bar, prefixed "NFC:", and no navigation.
        val controller = start("cardTech" to 1)
        val activity = controller.get()
        activity.navController.navigate(R.id.nfcScan)
        tap(controller)
        val bar = activity.findViewById<android.widget.TextView>(R.id.warning_bar)
        assertTrue(waitFor { bar.text.startsWith("NFC:") })
        assertEquals(R.id.nfcScan, activity.navController.currentDestination?.id)
    }

    @Test
    fun typedCodeOpensTheCardAndAShortOneDoesNothing() {
        val activity = start("externalMode" to 3).get()
        activity.navController.navigate(R.id.nfcScan)
        // Five characters are too short to count as a code, so the screen stays put. The
        // ten-character input that follows, in externalMode 3, gives the same string CardUIDTest
        // expects from CardUID(uid, 8).toFormat00().
        type(activity, "12345")
        waitFor(1) { false }
        assertEquals(R.id.nfcScan, activity.navController.currentDestination?.id)
        type(activity, "123456789a")
        assertEquals("1A2B3C4D", cardCodeShown(activity))
    }
}
