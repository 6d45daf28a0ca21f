/*
 * Holds the waitFor helper that every test class here polls with, and checks MainActivity's
 * start-up. The start-up checks cover the bottom navigation, the warning after a failed login, the
 * settings tab's buttons, the network callback on ConnectivityManager and the cached-event
 * counter. Each test stores only the "ads" address in the "MainActivity" preferences before
 * building the activity.
 */
package uk.co.pelsarel.android.mv

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import uk.co.pelsarel.android.mv.databinding.ActivityMainBinding
import uk.co.pelsarel.android.mv.gp.Event
import uk.co.pelsarel.android.mv.gp.EventDatabase

/** Waits on the main looper until the condition holds (work finishes on other threads). */
fun waitFor(seconds: Int = 5, condition: () -> Boolean): Boolean {
    // Deadline in wall-clock milliseconds; seconds * 1000 is computed as an Int and then added to
    // the Long time.
    val until = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < until) {
        // idle() runs everything already posted to the main looper, so results posted from
        // background threads reach the views before the condition is checked.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        // The sleep gives background threads time to progress between polls.
        Thread.sleep(20)
    }
    // One last check after the deadline counts a condition that became true during the final
    // sleep.
    return condition()
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun start(server: String): MainActivity = launch(server).get()

    private fun launch(server: String): ActivityController<MainActivity> {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
            .putString("ads", server).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @Test
    fun startsWithFiveTabsAndShowsAFailedLogin() {
        val activity = start("http://127.0.0.1:1")
        // Binds the already-inflated layout at the container view so the navigation bar and
        // warning bar can be reached by their binding names.
        val binding = ActivityMainBinding.bind(activity.findViewById(R.id.container))
        assertEquals(5, binding.navView.menu.size())
        assertTrue(waitFor { binding.warningBar.visibility == View.VISIBLE })
        // Nothing answers on port 1, so the login fails and the warning text begins with "failed
        // to connect".
        assertTrue(binding.warningBar.text.startsWith("failed to connect"))
    }

    @Test
    fun settingsTabOpensEachSettingsScreen() {
        val activity = start("http://127.0.0.1:1")
        val binding = ActivityMainBinding.bind(activity.findViewById(R.id.container))
        val buttons = mapOf(R.id.AreaSettingsBtn to R.id.areaSettings, R.id.CacheSettingsBtn to R.id.cacheSettings,
            R.id.CardCodeSettingsBtn to R.id.cardCodeSettings, R.id.EventLogSettingsBtn to R.id.eventLogSettings,
            R.id.MifareBtn to R.id.mifareKeysFragment, R.id.MiscSettingsBtn to R.id.miscFragment,
            R.id.NetworkSettingsBtn to R.id.networkSettingsFragment2, R.id.RelaysSettingsBtn to R.id.relaysFragment,
            R.id.SoundSettingsBtn to R.id.soundSettings, R.id.SpotCheckSettingsBtn to R.id.spotCheckSettingsFragment)
        for ((button, destination) in buttons) {
            // Each round reselects the settings tab, so every button is tapped from the settings
            // screen, whatever the previous pop left in front.
            binding.navView.selectedItemId = R.id.settings
            waitFor { activity.navController.currentDestination?.id == R.id.settings }
            activity.findViewById<Button>(button).performClick()
            assertTrue(waitFor { activity.navController.currentDestination?.id == destination })
            activity.navController.popBackStack()
        }
    }

    @Test
    fun aRecreatedActivityLeavesOneNetworkMonitorAndNoneOnceDestroyed() {
        val controller = launch("http://127.0.0.1:1")
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // recreate() destroys and rebuilds the activity; exactly one callback afterwards means the
        // old instance's callback was unregistered.
        controller.recreate()
        assertEquals(1, connectivity.networkCallbacks.size)
        controller.destroy()
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    @Test
    fun counterShowsTheCachedEvents() {
        // Three events written to "event-database" before start give the counter a known value of
        // 3.
        val events = Room.databaseBuilder(RuntimeEnvironment.getApplication(), EventDatabase::class.java, "event-database").build()
        runBlocking { repeat(3) { events.eventDao().insertWithTimeStamp(Event(logType = "Information", logData = "test")) } }
        // Closed before the activity is built, so the test's connection is not left open alongside
        // the activity's.
        events.close()
        val activity = start("http://127.0.0.1:1")
        activity.invalidateOptionsMenu()
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.status_text)?.text == "3" })
    }
}
