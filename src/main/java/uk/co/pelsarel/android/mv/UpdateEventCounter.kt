/*
 * Shows the count returned by countCachedEvents in the layout's status_text view, as a decimal
 * string.
 */
package uk.co.pelsarel.android.mv

import android.widget.LinearLayout
import android.widget.TextView

internal suspend fun updateEventCounter(layout: LinearLayout, activity: MainActivity) {
    val stateTextView = layout.findViewById<TextView>(R.id.status_text)
    val cachedEvents = activity.gp.countCachedEvents()
    stateTextView.text = cachedEvents.toString()
}
