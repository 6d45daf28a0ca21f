/*
 * Records msg through point.logEvent as a Verification Event, passing the noinline onLogComplete
 * straight through to it.
 */
package uk.co.pelsarel.android.mv.gp

suspend inline fun lookupByCardholderUIDVerificationLog(
        point: GuardPoint,
        msg: String,
        noinline onLogComplete: () -> Unit
) = run {
    point.logEvent(
            Event(
                    logData = msg,
                    logType = "Verification"
            ),
            onLogComplete
    )
}
