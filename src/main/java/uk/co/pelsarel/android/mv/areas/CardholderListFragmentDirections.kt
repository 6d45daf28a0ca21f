/*
 * Builds the navigation request that moves from the cardholder list to the card-found screen. The
 * companion factory wraps its arguments in a private NavDirections, and the navigation controller
 * reads that object's action id and Bundle when navigate is called with it.
 */
package uk.co.pelsarel.android.mv.areas

import android.os.Bundle
import androidx.navigation.NavDirections
import uk.co.pelsarel.android.mv.R

class CardholderListFragmentDirections private constructor() {
    private data class ActionCardholderListFragmentToCardFound(
        val cardholderUID: String,
        val cardCode: String = "00000000",
        val displaySeconds: Int = 0,
        val previousPage: String = "\"\""
    ) : NavDirections {
        override val actionId: Int = R.id.action_cardholderListFragment_to_cardFound

        /**
         * Builds a new Bundle on each read, keyed by the parameter names, so the destination reads
         * the values back under those same keys.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cardholderUID", this.cardholderUID)
                result.putString("cardCode", this.cardCode)
                result.putInt("displaySeconds", this.displaySeconds)
                result.putString("previousPage", this.previousPage)
                return result
            }
    }

    companion object {
        fun actionCardholderListFragmentToCardFound(
            cardholderUID: String,
            cardCode: String = "00000000",
            displaySeconds: Int = 0,
            previousPage: String = "\"\""
        ): NavDirections = ActionCardholderListFragmentToCardFound(
            cardholderUID,
            cardCode, displaySeconds, previousPage
        )
    }
}
