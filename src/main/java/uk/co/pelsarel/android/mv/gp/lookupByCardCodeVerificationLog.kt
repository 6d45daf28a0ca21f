/*
 * Sends msg to point.logEvent as a Verification Event, handing over onLogComplete unchanged for
 * the caller's follow-up.
 */
package uk.co.pelsarel.android.mv.gp

suspend inline fun lookupByCardCodeVerificationLog(
        point: GuardPoint,
        msg: String,
        noinline onLogComplete: () -> Unit
) = run {
    point.logEvent(
            Event(
                    logData = msg,
                    logType = "Verification"
            ), onLogComplete
    )
}
