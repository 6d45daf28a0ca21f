/*
 * Hands onComplete straight to trySyncEvents, with no work of its own.
 */
package uk.co.pelsarel.android.mv.gp

suspend fun GuardPoint.syncNextEvents(onComplete: () -> Unit) {
    trySyncEvents(onComplete)
}
