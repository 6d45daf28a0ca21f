/*
 * After addCardholderToCache returns, clears running and sets returnVal true through the shared
 * refs.
 */
package uk.co.pelsarel.android.mv.gp

import kotlin.jvm.internal.Ref

suspend fun GuardPoint.cacheCardholder(cardholder: Cardholder, running: Ref.BooleanRef, returnVal: Ref.BooleanRef) {
    addCardholderToCache(cardholder)
    running.element = false
    returnVal.element = true
}
