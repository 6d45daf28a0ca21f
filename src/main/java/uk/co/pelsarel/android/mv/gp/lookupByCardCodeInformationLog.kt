/*
 * Logs msg as an Information Event; onLogComplete must be noinline because it is passed on as a
 * value to point.logEvent.
 */
package uk.co.pelsarel.android.mv.gp

suspend inline fun lookupByCardCodeInformationLog(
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
