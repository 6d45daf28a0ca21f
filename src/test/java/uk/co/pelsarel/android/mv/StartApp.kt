package uk.co.pelsarel.android.mv

import android.content.Context
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.pelsarel.android.mv.databinding.ActivityMainBinding

/**
 * The start command (README): launches MainActivity on the Robolectric host against the server
 * given by -Dserver (default the stand-in on 127.0.0.1:8080) and prints what the screen holds.
 * Not a test: Surefire runs it only when asked for with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
            .putString("ads", System.getProperty("server", "http://127.0.0.1:8080"))
            .putString("usr", System.getProperty("user", "admin"))
            .putString("pwd", System.getProperty("password", "admin")).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = ActivityMainBinding.bind(activity.findViewById(R.id.container))
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until && binding.warningBar.visibility != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val menu = binding.navView.menu
        println("Title: ${activity.supportActionBar?.title}")
        println("Tabs: ${(0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.joinToString(" | ") { it.title.toString() }}")
        println("Warning bar: ${if (binding.warningBar.visibility == View.VISIBLE) binding.warningBar.text else "(hidden)"}")
        println("Cached events: ${activity.findViewById<android.widget.TextView>(R.id.status_text)?.text}")
    }
}
