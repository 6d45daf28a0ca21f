/*
 * Singleton no-argument predicate that returns false on every call.
 */
package uk.co.pelsarel.android.mv

object AlwaysFalse: () -> Boolean {
    override fun invoke(): Boolean = false
}
