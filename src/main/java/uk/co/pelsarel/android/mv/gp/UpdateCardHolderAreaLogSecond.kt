/*
 * Wraps msg in an Event of type Information and passes it with onLogComplete to logEvent.
 */
package uk.co.pelsarel.android.mv.gp

suspend fun GuardPoint.updateCardHolderAreaLogSecond(msg: String, onLogComplete: () -> Unit) {
    val event = Event(logType = "Information", logData = msg)
    logEvent(event, onLogComplete)
}
