/*
 * Runs MainActivity's card path from the point where a DESFireEV1 object is handed over, with
 * SensorCardStandIn answering. Each test saves the mode and the key mask, builds the activity and
 * calls sensorDesfireFound directly. It then waits for the card screen.
 */
package com.ralvelor.nfclib.desfire

import android.content.Context
import android.util.Base64
import android.widget.TextView
import com.ralvelor.nfclib.AndroidApduHandler
import com.ralvelor.nfclib.CustomModules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.pelsarel.android.mv.CardUID
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R
import uk.co.pelsarel.android.mv.waitFor

/** The NFC scan in a Sensor DESFire mode, from the card object the library would hand over (behind its licence check). */
@RunWith(RobolectricTestRunner::class)
class SensorDesfireScanTest {
    /**
     * The key bytes are 17i + 1: 01, 12, 23, and so on, with index 15 wrapping 256 to 00.
     */
    private val cardKey = ByteArray(16) { (it * 17 + 1).toByte() }
    private val file = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0x12, 0x34, 0x56, 0x78, 0x9A.toByte(), 0, 0, 0)

    private fun scan(cardTech: Int, keyMask: ByteArray, enciphered: Boolean): MainActivity {
        // Written with commit, so the values are stored before the activity is built; the mask is
        // stored Base64-encoded.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
            .putString("ads", "http://127.0.0.1:1").putInt("cardTech", cardTech)
            .putString("keyMaskB64", Base64.encodeToString(keyMask, Base64.DEFAULT)).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.nfcScan)
        val modules = CustomModules()
        modules.setTransceive(AndroidApduHandler(SensorCardStandIn(cardKey, file, enciphered)))
        activity.sensorDesfireFound(DESFireEV1(modules))
        assertTrue(waitFor { activity.navController.currentDestination?.id == R.id.cardFound })
        return activity
    }

    @Test
    fun plainModeOpensTheCardWithTheSerialAsCode() {
        val activity = scan(1, cardKey, false)
        val serial = byteArrayOf(0x24, 0x68, 0xAC.toByte(), 0xF1.toByte())
        // These are the same file bytes as in DESFireEV1Test, so the serial is 24 68 AC F1, and
        // the card code is its CardUID format-00 string.
        assertEquals(CardUID(serial, 8).toFormat00(), activity.navController.currentBackStackEntry?.arguments?.getString("cardCode"))
    }

    @Test
    fun wrongKeyMaskShowsTheAuthenticationFailureCard() {
        // Raising the first byte from 01 to 02 makes the mask differ from the card key, so the
        // card screen must report an authentication failure.
        val activity = scan(2, cardKey.copyOf().also { it[0] = (it[0] + 1).toByte() }, true)
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.status)?.text?.toString() == "Authentication Failure" })
    }
}
