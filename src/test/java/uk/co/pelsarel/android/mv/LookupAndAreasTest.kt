/*
 * Exercises the manual lookup search and the areas overview in MainActivity against a
 * GuardPointStub whose cardholders sit in three areas. Tests type into SearchText or tap area
 * rows, then read the names in a RecyclerView through firstNames. firstNames advances the main
 * looper's clock and lays the list out so that rows exist as child views. Tapping a row's
 * imageMore opens cardFound, and the tests check the argument it passes: a cardholderUID from a
 * lookup row and a cardCode from an area's list.
 */
package uk.co.pelsarel.android.mv

import android.content.Context
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import java.time.Duration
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

/** Manual lookup and the areas overview against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LookupAndAreasTest {
    private val stub = GuardPointStub("guard", "secret").apply { start(0) }

    @After
    fun tearDown() = stub.stop()

    private fun start(): MainActivity {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
            .putString("ads", "http://127.0.0.1:${stub.port()}").putString("usr", "guard").putString("pwd", "secret").commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The search waits out its debounce delay on the main looper's clock, so the clock moves on while waiting. */
    private fun firstNames(list: RecyclerView): List<String> {
        // Each call moves the clock 50 ms, and waitFor keeps calling, so a longer delay still runs
        // out after enough polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Without a layout pass the RecyclerView has no child views, so childCount would stay 0;
        // 1080x1920 leaves room for all the rows checked here.
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tVfirstName).text.toString() }
    }

    @Test
    fun typedWordsListMatchingCardholdersBestFirstAndTheButtonOpensTheCard() {
        val activity = start()
        activity.navController.navigate(R.id.manLookup)
        waitFor { activity.findViewById<TextInputEditText>(R.id.SearchText) != null }
        val list = activity.findViewById<RecyclerView>(R.id.searchResultsListView)
        activity.findViewById<TextInputEditText>(R.id.SearchText).setText("Archer Alice B")
        // Several words are matched at once, and the expected list is in ranking order, with the
        // better match first.
        assertTrue(waitFor { firstNames(list) == listOf("Alice", "Bob") })
        activity.findViewById<TextInputEditText>(R.id.SearchText).setText(" ")
        // Text of only a space empties the result: the laid-out rows and the adapter's item count
        // must both reach zero.
        assertTrue(waitFor { firstNames(list).isEmpty() && list.adapter!!.itemCount == 0 })
        // The same text set again while its wait is pending is still searched.
        repeat(2) { activity.findViewById<TextInputEditText>(R.id.SearchText).setText("Clark") }
        assertTrue(waitFor { firstNames(list) == listOf("Carol") })
        list.getChildAt(0).findViewById<android.view.View>(R.id.imageMore).performClick()
        assertTrue(waitFor { activity.navController.currentDestination?.id == R.id.cardFound })
        // A lookup row opens the card by cardholder UID, not by card code.
        assertEquals("102", activity.navController.currentBackStackEntry?.arguments?.getString("cardholderUID"))
    }

    /** The counts on the areas screen in front (a reload makes a new one). */
    private fun areaCounts(activity: MainActivity) = activity.findViewById<LinearLayout>(R.id.areas_ll)?.let { areas ->
        (0 until areas.childCount).map { areas.getChildAt(it).findViewById<TextView>(R.id.textAreaCount).text.toString() }
    }

    @Test
    fun areasShowTheirCountsAndAnAreaListsItsCardholders() {
        val activity = start()
        activity.navController.navigate(R.id.areasOverview)
        // areaCounts stays null until areas_ll exists, so this also waits for the screen itself,
        // with 15 seconds allowed instead of the default 5.
        assertTrue(waitFor(15) { areaCounts(activity) == listOf("1", "1", "1") })
        activity.findViewById<LinearLayout>(R.id.areas_ll).getChildAt(0).performClick()
        assertTrue(waitFor { activity.navController.currentDestination?.id == R.id.cardholderListFragment })
        val list = activity.findViewById<RecyclerView>(R.id.cardHolderListView)
        assertTrue(waitFor { firstNames(list) == listOf("Alice") })
        list.getChildAt(0).findViewById<android.view.View>(R.id.imageMore).performClick()
        assertTrue(waitFor { activity.navController.currentDestination?.id == R.id.cardFound })
        // A row in an area's list opens the card by card code, unlike the lookup, which passes
        // cardholderUID.
        assertEquals("11111111", activity.navController.currentBackStackEntry?.arguments?.getString("cardCode"))
    }

    @Test
    fun aCardTypedOnTheAreasScreenMovesItsCardholderIntoTheSelectedArea() {
        // Written before start(); start's own edit only adds the address and credentials, so these
        // area keys are kept.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
            .putString("areaUID", "11").putString("areaName", "Reception").commit()
        val activity = start()
        activity.navController.navigate(R.id.areasOverview)
        assertTrue(waitFor(15) { areaCounts(activity) == listOf("1", "1", "1") })
        type(activity, "44444444") // Dan, in Warehouse Floor
        // Counts going from 1,1,1 to 2,1,0 show the first row is the selected area, which gains
        // the cardholder, and the third is the area that loses them.
        assertTrue(waitFor(15) { areaCounts(activity) == listOf("2", "1", "0") })
        assertTrue(waitFor { !activity.gp.mutex.isLocked }) // the area update's log is sent
    }

    @Test
    fun anAreasCardholderListLoadsMoreOnScrollingDown() {
        // Adds 25 cardholders to Reception, with UIDs 501 to 525 and card codes 90000001 to
        // 90000025, making 26 there with the one it already holds.
        for (i in 1..25) stub.addCardholder("${500 + i}", "${90000000 + i}", "Guest$i", "Visitor", "Reception")
        val activity = start()
        activity.navController.navigate(R.id.areasOverview)
        // The result is not asserted; a missing row would fail at getChildAt(0) below.
        waitFor(15) { activity.findViewById<LinearLayout>(R.id.areas_ll)?.childCount == 3 }
        activity.findViewById<LinearLayout>(R.id.areas_ll).getChildAt(0).performClick()
        assertTrue(waitFor { activity.navController.currentDestination?.id == R.id.cardholderListFragment })
        val list = activity.findViewById<RecyclerView>(R.id.cardHolderListView)
        // The list first holds 20 of the 26 cardholders; scrolling to the end must load the other
        // 6.
        assertTrue(waitFor { list.adapter!!.itemCount == 20 })
        // A 600-pixel-high layout leaves rows off screen so scrolling is possible, and scrollBy
        // far past the end reaches the bottom.
        list.layout(0, 0, 1080, 600)
        list.scrollBy(0, 100000)
        assertTrue(waitFor { list.adapter!!.itemCount == 26 })
    }
}
