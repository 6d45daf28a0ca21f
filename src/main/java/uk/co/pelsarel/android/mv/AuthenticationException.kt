/*
 * An Exception subclass whose only state is its message.
 */
package uk.co.pelsarel.android.mv

class AuthenticationException(message: String) : Exception(message) {
}
