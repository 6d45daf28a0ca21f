/*
 * Wraps msg in an Information Event and hands it, with onLogComplete, to point.logEvent.
 */
package uk.co.pelsarel.android.mv.gp

suspend inline fun activateRelayLog(
        point:GuardPoint,
        msg: String,
        noinline onLogComplete:
        () -> Unit
) = run {
    point.logEvent(Event(
            logData = msg,
            logType = "Information"), onLogComplete)
}
