/*
 * Wraps msg in a Verification-type Event and passes it, with onLogComplete, to logEvent.
 */
package uk.co.pelsarel.android.mv.gp

suspend fun GuardPoint.verificationLog(msg: String, onLogComplete: () -> Unit) {
    val event = Event(logType = "Verification", logData = msg)
    logEvent(event, onLogComplete)
}
