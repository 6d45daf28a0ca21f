package uk.co.pelsarel.android.mv

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Spinner
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import uk.co.pelsarel.android.mv.stub.GuardPointStub

/** The text of the snackbar shown last (Snackbar adds its view to the activity's content). */
private object SnackbarText {
    fun latest(activity: MainActivity): String? {
        val texts = mutableListOf<String>()
        fun walk(view: android.view.View) {
            if (view is TextView && view.id == com.google.android.material.R.id.snackbar_text) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts.lastOrNull()
    }
}

/** Settings screens keep what they are set to and change the behaviour they name. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val stub = GuardPointStub("guard", "secret").apply { start(0) }

    @After
    fun tearDown() = stub.stop()

    private fun start(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
            .putString("ads", "http://127.0.0.1:${stub.port()}").putString("usr", "guard").putString("pwd", "secret").commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun open(activity: MainActivity, destination: Int) {
        activity.navController.navigate(destination)
        waitFor { activity.navController.currentDestination?.id == destination }
    }

    @Test
    fun cardUIDModeIsKeptAndChangesTheCodeOfATag() {
        val controller = start()
        val activity = controller.get()
        open(activity, R.id.cardCodeSettings)
        val spinner = activity.findViewById<Spinner>(R.id.cardUIDModeDropDown)
        spinner.setSelection(4)
        assertTrue(waitFor { activity.getPreferences(Context.MODE_PRIVATE).getInt("cardMode", 0) == 4 })
        activity.navController.popBackStack()
        open(activity, R.id.cardCodeSettings)
        assertEquals(4, activity.findViewById<Spinner>(R.id.cardUIDModeDropDown).selectedItemPosition)

        val uid = byteArrayOf(0x12, 0x34, 0x56, 0x78, 0x9A.toByte())
        open(activity, R.id.nfcScan)
        val tag = Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java,
            Array<Bundle>::class.java, Long::class.javaPrimitiveType).invoke(null, uid, intArrayOf(), arrayOf<Bundle>(), 0L) as Tag
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        assertTrue(waitFor { activity.navController.currentDestination?.id == R.id.cardFound })
        assertEquals(CardUID(uid, 8).toFormat04(), activity.navController.currentBackStackEntry?.arguments?.getString("cardCode"))
    }

    @Test
    fun lookupLogSwitchIsKeptAndTurnsTheLogOff() {
        val activity = start().get()
        open(activity, R.id.eventLogSettings)
        activity.findViewById<MaterialSwitch>(R.id.CardHolderLookupEventsSwitch).isChecked = false
        assertFalse(activity.gp.logLookup)
        activity.navController.popBackStack()
        open(activity, R.id.eventLogSettings)
        assertFalse(activity.findViewById<MaterialSwitch>(R.id.CardHolderLookupEventsSwitch).isChecked)
    }

    @Test
    fun networkSettingsRefuseABadAddressAndSaveAGoodOneAfterTheLogin() {
        val activity = start().get()
        open(activity, R.id.networkSettingsFragment2)
        val address = activity.findViewById<EditText>(R.id.addressInput)
        address.setText("not an address")
        activity.findViewById<Button>(R.id.saveBtn).performClick()
        assertTrue(waitFor { SnackbarText.latest(activity) == "Malformed Address" })
        val good = "http://127.0.0.1:${stub.port()}/"
        address.setText(good)
        activity.findViewById<Button>(R.id.saveBtn).performClick()
        assertTrue(waitFor { activity.getPreferences(Context.MODE_PRIVATE).getString("ads", "") == good })
    }

    @Test
    fun relayOnAConnectedControllerFiresAndOneOnADisconnectedControllerCannot() {
        val activity = start().get()
        open(activity, R.id.relaysFragment)
        val relays = activity.findViewById<LinearLayout>(R.id.relays_ll)
        assertTrue(waitFor { relays.childCount == 2 })
        relays.getChildAt(1).performClick()
        assertEquals(Color.DKGRAY, (relays.getChildAt(1).background as ColorDrawable).color)
        relays.getChildAt(0).performClick()
        assertTrue(waitFor { (relays.getChildAt(0).background as? ColorDrawable)?.color == Color.rgb(102, 200, 102) })
        val fired = stub.events().filter { it["type"] == "Relay" }.map { it["data"].toString() }
        assertEquals(1, fired.size)
        assertTrue(fired[0].startsWith("Relay Main Door"))
    }
}
