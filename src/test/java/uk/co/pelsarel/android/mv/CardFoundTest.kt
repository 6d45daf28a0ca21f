/*
 * Drives the card screen end to end. Each test writes the GuardPointStub address, its credentials
 * and a selected area into the "MainActivity" preferences, then builds MainActivity and moves to
 * the NFC scan destination. It then calls navigateToCardFoundView with a card code and polls the
 * views through waitFor until the fetched cardholder shows. Extra integer settings passed to scan
 * go into the same preferences before the activity is built, so it reads them when it starts.
 * tearDown stops the stub after every test.
 */
package uk.co.pelsarel.android.mv

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.pelsarel.android.mv.stub.GuardPointStub

/** The card screen against the server stand-in, opened from the NFC scan screen as a scan opens it. */
@RunWith(RobolectricTestRunner::class)
class CardFoundTest {
    /**
     * Started with 0 when each test instance is built; scan reads the port actually in use back
     * through port().
     */
    private val stub = GuardPointStub("guard", "secret").apply { start(0) }

    @After
    fun tearDown() = stub.stop()

    private fun scan(code: String, vararg settings: Pair<String, Int>): MainActivity {
        val editor = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
            .putString("ads", "http://127.0.0.1:${stub.port()}").putString("usr", "guard").putString("pwd", "secret")
            .putString("areaUID", "13").putString("areaName", "Warehouse Floor")
        settings.forEach { (key, value) -> editor.putInt(key, value) }
        // commit() writes synchronously, so the values are stored before the activity built on the
        // next line reads them.
        editor.commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Putting nfcScan on the back stack first gives the card screen a destination to return
        // to, which the first test checks.
        activity.navController.navigate(R.id.nfcScan)
        activity.navigateToCardFoundView(code)
        return activity
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /**
     * Reads whichever child the switcher currently shows; it is null while the switcher or its
     * text is not there yet.
     */
    private fun insideArea(activity: MainActivity) =
        (activity.findViewById<TextSwitcher>(R.id.InsideAreaTextSwitcher)?.currentView as TextView?)?.text?.toString()

    @Test
    fun knownCardShowsTheCardholderChecksInAndReturns() {
        val activity = scan("11111111", "resetSeconds" to 3)
        assertTrue(waitFor { text(activity, R.id.statusText) == "Validated" })
        assertEquals("Alice", text(activity, R.id.firstNameText))
        assertEquals(activity.getColor(R.color.ValidatedGreen), activity.findViewById<TextView>(R.id.statusText).currentTextColor)
        assertTrue(waitFor { insideArea(activity) == "Warehouse Floor" })
        // Moves the main looper's clock past the 3 resetSeconds stored by scan, so the card
        // screen's timed return runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(R.id.nfcScan, activity.navController.currentDestination?.id)
    }

    @Test
    fun unknownCardShowsTheFailureCard() {
        val activity = scan("99999999")
        assertTrue(waitFor { text(activity, R.id.status) == activity.getString(R.string.no_cardholder_found) })
    }

    @Test
    fun cachedCardShowsOfflineWhenTheServerIsDown() {
        val first = scan("33333333")
        assertTrue(waitFor { text(first, R.id.statusText) == "Invalidated" })
        assertTrue(waitFor { runBlocking { first.gp.countCachedCardholders() } == 1 && !first.gp.mutex.isLocked }) // the server's record is cached, its log sent
        // With the stub stopped, a second scan of the same code can only be answered from the
        // cache, which the "(OFFLINE)" texts below confirm.
        stub.stop()
        val activity = scan("33333333")
        assertTrue(waitFor { text(activity, R.id.statusText) == "Invalidated (OFFLINE)" })
        assertTrue(waitFor { text(activity, R.id.data_source)!!.endsWith("(OFFLINE RECORD)") })
    }

    @Test
    fun spotCheckAtOneHundredAlwaysShows() {
        // An sc_probability of 100 makes the spot-check card show on this validated scan every
        // run, so the check is repeatable.
        val activity = scan("44444444", "sc_probability" to 100)
        assertTrue(waitFor { text(activity, R.id.statusText) == "Validated" })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.spotCheckCardView).visibility)
    }
}
