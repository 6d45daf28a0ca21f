package uk.co.pelsarel.android.mv.gp

/**
 * Records msg as an event in the "Information" area, using the same area as
 * updateCardHolderAreaLogSecond.
 */
suspend fun GuardPoint.updateCardHolderAreaLog(msg: String, onLogComplete: () -> Unit) {
    val event = Event(areaName = "Information", eventDescription = msg)
    logEvent(event, onLogComplete)
}
