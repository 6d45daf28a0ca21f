/*
 * Logs msg as a Verification Event through point.logEvent, the same log type the other
 * verification lookup log uses.
 */
package uk.co.pelsarel.android.mv.gp

suspend inline fun lookupByCardCodeSecondVerificationLog(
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
