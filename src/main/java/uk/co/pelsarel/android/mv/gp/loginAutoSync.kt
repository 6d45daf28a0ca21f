/*
 * Runs point.trySyncCardholders with its cache time limit; the three callbacks only write debug
 * logs, the first showing the update count.
 */
package uk.co.pelsarel.android.mv.gp

import android.util.Log

suspend inline fun loginAutoSync(
        point: GuardPoint
) {
    point.trySyncCardholders(point.cardholderRecordCacheTimeLimit,
            {Log.d(point.logTAG, "AutoSync - Num of Cardholders to update: " + it) },
            {Log.d(point.logTAG, "AutoSync - Cardholder added")},
            {Log.d(point.logTAG, "AutoSync - Finished")}
    )
}
