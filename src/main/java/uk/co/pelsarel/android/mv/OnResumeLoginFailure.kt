/*
 * Function object passing each login error message to the activity's loginFailure.
 */
package uk.co.pelsarel.android.mv

internal class OnResumeLoginFailure(private val activity: MainActivity) : (String) -> Unit {
    override fun invoke(errorMessage: String) {
        activity.loginFailure(errorMessage)
    }
}
