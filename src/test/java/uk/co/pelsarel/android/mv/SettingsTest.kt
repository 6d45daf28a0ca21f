/*
 * Checks each settings screen in two ways. A value set through its controls must still show after
 * leaving and reopening the screen, and it must change what MainActivity does afterwards. The
 * effects checked are the code made from a tag or typed input, the tones played, the settings
 * tab's visibility, and which relay commands reach the GuardPointStub. start records NFC support
 * and the stub's address and credentials in the "MainActivity" preferences. open navigates and
 * waits for the destination, and reopen pops back first, so the screen is built again and must
 * read the stored value. Settings are read back through activity.getPreferences, whose file for
 * MainActivity is the same "MainActivity" file start writes to.
 */
package uk.co.pelsarel.android.mv

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.ToneGenerator
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Spinner
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.materialswitch.MaterialSwitch
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToneGenerator
import uk.co.pelsarel.android.mv.stub.GuardPointStub

/** The text of the snackbar shown last (Snackbar adds its view to the activity's content). */
private object SnackbarText {
    /**
     * Walks the whole window's view tree depth first and keeps the last snackbar text it meets; it
     * returns null when there is none.
     */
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
        // open ignores whether the destination was reached; a test that did not get there fails
        // later, when it looks up that screen's views.
        waitFor { activity.navController.currentDestination?.id == destination }
    }

    @Test
    fun cardUIDModeIsKeptAndChangesTheCodeOfATag() {
        val controller = start()
        val activity = controller.get()
        open(activity, R.id.cardCodeSettings)
        val spinner = activity.findViewById<Spinner>(R.id.cardUIDModeDropDown)
        spinner.setSelection(4)
        // The stored value is polled rather than read at once, because the spinner reports a
        // selection through the looper.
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
        // The expected code comes from CardUID's mode-4 formatter at length 8, which ties the
        // setting to that formatter without fixing its output in the test.
        assertEquals(CardUID(uid, 8).toFormat04(), activity.navController.currentBackStackEntry?.arguments?.getString("cardCode"))
    }

    @Test
    fun lookupLogSwitchIsKeptAndTurnsTheLogOff() {
        val activity = start().get()
        open(activity, R.id.eventLogSettings)
        activity.findViewById<MaterialSwitch>(R.id.CardHolderLookupEventsSwitch).isChecked = false
        // Read without waiting, because unchecking the switch updates gp.logLookup straight away.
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
        // Input that cannot be parsed is refused with a "Malformed Address" snackbar.
        assertTrue(waitFor { SnackbarText.latest(activity) == "Malformed Address" })
        val good = "http://127.0.0.1:${stub.port()}/"
        address.setText(good)
        activity.findViewById<Button>(R.id.saveBtn).performClick()
        // Only the good address is stored, once the login against the stub succeeds, with the
        // trailing slash kept as typed.
        assertTrue(waitFor { activity.getPreferences(Context.MODE_PRIVATE).getString("ads", "") == good })

        // Cancelling the certificate chooser, which answers on another thread, shows the default alias
        // from the main thread.
        val label = activity.findViewById<TextView>(R.id.selectedDeviceCertificate)
        var onMainThread = true
        // Records whether every change to the label happened on the main thread; the first change
        // off it sets the flag to false for good.
        label.doAfterTextChanged { onMainThread = onMainThread && Looper.myLooper() == Looper.getMainLooper() }
        // Preset text, so the wait below can see the change the cancellation makes.
        label.text = "picked"
        activity.findViewById<Button>(R.id.selectClientCertBtn).performClick()
        assertTrue(waitFor { label.text.toString() == "mobileguarddefault" })
        assertTrue(onMainThread)
    }

    @Test
    fun relayOnAConnectedControllerFiresAndOneOnADisconnectedControllerCannot() {
        val activity = start().get()
        open(activity, R.id.relaysFragment)
        val relays = activity.findViewById<LinearLayout>(R.id.relays_ll)
        // Two relay rows, one for each relay the stub lists.
        assertTrue(waitFor { relays.childCount == 2 })
        relays.getChildAt(1).performClick()
        // Tapping the relay on the disconnected controller makes its row dark grey at once, and no
        // Relay event for it reaches the stub.
        assertEquals(Color.DKGRAY, (relays.getChildAt(1).background as ColorDrawable).color)
        relays.getChildAt(0).performClick()
        // The relay on the connected controller turns its row green once the stub has answered.
        assertTrue(waitFor { (relays.getChildAt(0).background as? ColorDrawable)?.color == Color.rgb(102, 200, 102) })
        // Exactly one Relay event reaches the stub, for the relay whose data starts "Relay Main
        // Door".
        val fired = stub.events().filter { it["type"] == "Relay" }.map { it["data"].toString() }
        assertEquals(1, fired.size)
        assertTrue(fired[0].startsWith("Relay Main Door"))
    }

    /** Types a code as a keyboard-wedge reader does, ending it with Enter. */
    private fun type(activity: MainActivity, text: String) {
        // Same key mapping as the top-level type helper: digits from KEYCODE_0 and letters from
        // KEYCODE_A, then Enter.
        for (c in text) activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN,
            if (c.isDigit()) KeyEvent.KEYCODE_0 + (c - '0') else KeyEvent.KEYCODE_A + (c.lowercaseChar() - 'a')))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    private fun reopen(activity: MainActivity, destination: Int) {
        activity.navController.popBackStack()
        open(activity, destination)
    }

    private fun switch(activity: MainActivity, id: Int) = activity.findViewById<MaterialSwitch>(id)

    @Test
    fun soundSwitchesAreKeptPlayASampleAndSoundTheCard() {
        // ShadowToneGenerator keeps played tones in static state, so tones from earlier tests are
        // cleared first.
        ShadowToneGenerator.reset()
        val activity = start().get()
        open(activity, R.id.soundSettings)
        switch(activity, R.id.CardFoundSwitch).isChecked = false
        switch(activity, R.id.CardDeniedSoundSwitch).isChecked = true
        switch(activity, R.id.CardGrantedSoundSwitch).isChecked = true
        assertFalse(activity.cardBeep)
        // Turning each sound switch on plays a sample, first the error tone and then the
        // acknowledgement; turning the card-found switch off plays nothing and clears cardBeep.
        assertEquals(listOf(ToneGenerator.TONE_SUP_ERROR, ToneGenerator.TONE_PROP_ACK), ShadowToneGenerator.getPlayedTones().map { it.type() })
        reopen(activity, R.id.soundSettings)
        assertEquals(listOf(false, true, true), listOf(R.id.CardFoundSwitch, R.id.CardDeniedSoundSwitch, R.id.CardGrantedSoundSwitch)
            .map { switch(activity, it).isChecked })

        // Cleared again so only the tones of the scan below are counted.
        ShadowToneGenerator.reset()
        open(activity, R.id.nfcScan)
        activity.navigateToCardFoundView("11111111")
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.statusText)?.text?.toString() == "Validated" })
        // A validated card plays only the granted tone, because the card-found beep was switched
        // off.
        assertEquals(listOf(ToneGenerator.TONE_PROP_ACK), ShadowToneGenerator.getPlayedTones().map { it.type() })
    }

    @Test
    fun hiddenProtectedSettingsComeBackOnlyWithTheHideCodeAndResetSecondsApply() {
        val activity = start().get()
        open(activity, R.id.miscFragment)
        switch(activity, R.id.proSetSwitch).isChecked = true
        switch(activity, R.id.hideSetSwitch).isChecked = true
        activity.findViewById<EditText>(R.id.hideCodeCodeTxt).setText("1234ABCD")
        // Progress 7 is checked after reopening and, at the end, as the card screen's
        // displaySeconds argument.
        activity.findViewById<SeekBar>(R.id.resetSeekBar).progress = 7
        reopen(activity, R.id.miscFragment)
        assertTrue(switch(activity, R.id.proSetSwitch).isChecked && switch(activity, R.id.hideSetSwitch).isChecked)
        assertEquals("1234ABCD", activity.findViewById<EditText>(R.id.hideCodeCodeTxt).text.toString())
        assertEquals(7, activity.findViewById<SeekBar>(R.id.resetSeekBar).progress)

        val settingsTab = activity.findViewById<BottomNavigationView>(R.id.nav_view).menu.findItem(R.id.settings)
        open(activity, R.id.nfcScan)
        // With hiding on, the settings tab is not shown on the scan screen.
        assertFalse(settingsTab.isVisible)
        // The hide code typed in lower case still opens settings and shows the tab, although it
        // was stored in upper case.
        type(activity, "1234abcd")
        assertTrue(waitFor { activity.navController.currentDestination?.id == R.id.settings })
        assertTrue(settingsTab.isVisible)
        open(activity, R.id.nfcScan)
        // Leaving settings hides the tab again, and an ordinary card still opens its card screen.
        assertFalse(settingsTab.isVisible)
        type(activity, "11111111")
        assertTrue(waitFor { activity.navController.currentDestination?.id == R.id.cardFound })
        assertEquals(7, activity.navController.currentBackStackEntry?.arguments?.getInt("displaySeconds"))
    }

    @Test
    fun hideCodeShorterThanEightIsNotKept() {
        val activity = start().get()
        open(activity, R.id.miscFragment)
        activity.findViewById<EditText>(R.id.hideCodeCodeTxt).setText("1234ABC")
        reopen(activity, R.id.miscFragment)
        // A seven-character code is not stored, so the reopened field shows the default FFFFFFFF.
        assertEquals("FFFFFFFF", activity.findViewById<EditText>(R.id.hideCodeCodeTxt).text.toString())
    }

    @Test
    fun keyboardReaderOffIsKeptAndIgnoresTypedCodes() {
        val activity = start().get()
        open(activity, R.id.miscFragment)
        // Protected settings is switched on too, and both switches are checked again after
        // reopening.
        switch(activity, R.id.proSetSwitch).isChecked = true
        switch(activity, R.id.kbSwitch).isChecked = false
        reopen(activity, R.id.miscFragment)
        assertFalse(switch(activity, R.id.kbSwitch).isChecked)
        assertTrue(switch(activity, R.id.proSetSwitch).isChecked)
        open(activity, R.id.nfcScan)
        type(activity, "11111111")
        // After a second of looper idling the screen is still nfcScan, which shows the typed code
        // was ignored.
        waitFor(1) { false }
        assertEquals(R.id.nfcScan, activity.navController.currentDestination?.id)
    }

    @Test
    fun mifarePasswordBecomesTheStoredAndAppliedKeyMask() {
        val activity = start().get()
        open(activity, R.id.mifareKeysFragment)
        activity.findViewById<EditText>(R.id.editTextC1PPassword).setText("door key")
        activity.findViewById<Button>(R.id.button2).performClick()
        // The expected mask is derived separately with PBKDF2 using HMAC-SHA256 over the same
        // password, salt and iteration count; a key length of 128 bits gives 16 bytes.
        val expected = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec("door key".toCharArray(), "eretdsfk*".toByteArray(), 1340, 128)).encoded
        val stored = activity.getPreferences(Context.MODE_PRIVATE).getString("keyMaskB64", null)
        // The mask is stored Base64-encoded under keyMaskB64.
        assertArrayEquals(expected, Base64.decode(stored, Base64.DEFAULT))
        // The private keyMask field is read by reflection, to check that the running activity uses
        // the new mask as well as storing it.
        assertArrayEquals(expected, MainActivity::class.java.getDeclaredField("keyMask").apply { isAccessible = true }.get(activity) as ByteArray)
    }

    @Test
    fun cardCodeSpinnersAreKeptAndSetTheModes() {
        val activity = start().get()
        open(activity, R.id.cardCodeSettings)
        val picks = mapOf(R.id.cardCodeLengthDropDown to 1, R.id.qrUIDModeDropDown to 2, R.id.externalModeDropDown to 5, R.id.cardTechDropDown to 1)
        picks.forEach { (id, position) -> activity.findViewById<Spinner>(id).setSelection(position) }
        // externalMode is not among the fields polled here; its spinner is only checked after
        // reopening and through the typed code below.
        assertTrue(waitFor { activity.cardCodeLength == 1 && activity.qrUIDMode == 2 && activity.cardTech == 1 })
        reopen(activity, R.id.cardCodeSettings)
        picks.forEach { (id, position) -> assertEquals(position, activity.findViewById<Spinner>(id).selectedItemPosition) }

        open(activity, R.id.nfcScan)
        type(activity, "123456789a")
        assertTrue(waitFor { activity.navController.currentDestination?.id == R.id.cardFound })
        // With externalMode 5 and cardCodeLength 1, the ten typed characters come out as CardUID's
        // mode-4 format at length 10.
        assertEquals(CardUID(byteArrayOf(0x12, 0x34, 0x56, 0x78, 0x9A.toByte()), 10).toFormat04(),
            activity.navController.currentBackStackEntry?.arguments?.getString("cardCode"))
    }
}
