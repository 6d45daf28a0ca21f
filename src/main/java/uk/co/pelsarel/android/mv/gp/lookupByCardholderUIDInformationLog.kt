/*
 * Records msg through point.logEvent as an Information Event, passing onLogComplete straight
 * through to it unchanged.
 */
package uk.co.pelsarel.android.mv.gp

suspend inline fun lookupByCardholderUIDInformationLog(
        point: GuardPoint,
        msg: String,
        noinline onLogComplete: () -> Unit
) = run {
    point.logEvent(
        Event(
                logData = msg,
                logType = "Information"
        ),
        onLogComplete
    )
}
