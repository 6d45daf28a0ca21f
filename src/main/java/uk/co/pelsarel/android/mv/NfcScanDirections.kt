/*
 * Creates NavDirections for the action from NfcScan to the card-found destination. Its companion
 * factory stores the four values in a private data class. That class reports a fixed action id and
 * packs those values into a new Bundle each time arguments is read.
 */
package uk.co.pelsarel.android.mv

import android.os.Bundle

import androidx.navigation.NavDirections

class NfcScanDirections private constructor() {
    private data class ActionNfcScanToCardFound(
        val cardholderUID: String,
        val cardCode: String = "00000000",
        val displaySeconds: Int = 0,
        val previousPage: String = "\"\""
    ) : NavDirections {
        override val actionId: Int = R.id.action_nfcScan_to_cardFound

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
        /**
         * cardholderUID has no default, so every caller must supply it. The other three values
         * fall back to the defaults shown.
         */
        fun actionNfcScanToCardFound(
            cardholderUID: String,
            cardCode: String = "00000000",
            displaySeconds: Int = 0,
            previousPage: String = "\"\""
        ): NavDirections = ActionNfcScanToCardFound(cardholderUID, cardCode, displaySeconds,
            previousPage)
    }
}
