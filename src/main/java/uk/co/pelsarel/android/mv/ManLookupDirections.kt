/*
 * Creates NavDirections for the action from ManLookup to the card-found destination. The companion
 * factory wraps its four values in a private data class. That class gives a fixed action id, and
 * its arguments getter copies the four values into a fresh Bundle on every read.
 */
package uk.co.pelsarel.android.mv

import android.os.Bundle

import androidx.navigation.NavDirections

class ManLookupDirections private constructor() {
    private data class ActionManLookupToCardFound(
        val cardholderUID: String,
        val cardCode: String = "00000000",
        val displaySeconds: Int = 0,
        val previousPage: String = "\"\""
    ) : NavDirections {
        override val actionId: Int = R.id.action_manLookup_to_cardFound

        /**
         * Factory arguments that are left out still reach the Bundle as their defaults, so all
         * four keys are always present.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cardCode", this.cardCode)
                result.putString("cardholderUID", this.cardholderUID)
                result.putInt("displaySeconds", this.displaySeconds)
                result.putString("previousPage", this.previousPage)
                return result
            }
    }

    companion object {
        fun actionManLookupToCardFound(
            cardholderUID: String,
            cardCode: String = "00000000",
            displaySeconds: Int = 0,
            previousPage: String = "\"\""
        ): NavDirections = ActionManLookupToCardFound(cardholderUID, cardCode, displaySeconds,
            previousPage)
    }
}
