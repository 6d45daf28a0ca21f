/*
 * Sends msg to logEvent as an Information event, passing onLogComplete along.
 */
package uk.co.pelsarel.android.mv.gp

suspend fun GuardPoint.updateCardHolderAreaLog(msg: String, onLogComplete: () -> Unit) {
    val event = Event(logType = "Information", logData = msg)
    logEvent(event, onLogComplete)
}
