/*
 * No-argument function object that calls the activity's loginSuccess when invoked.
 */
package uk.co.pelsarel.android.mv

internal class OnResumeLoginSuccess(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.loginSuccess()
    }
}
