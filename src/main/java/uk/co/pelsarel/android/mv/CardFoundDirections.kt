/*
 * Wraps each outgoing action ID from the card-found screen in an ActionOnlyNavDirections, which
 * carries no arguments.
 */
package uk.co.pelsarel.android.mv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class CardFoundDirections private constructor() {
    companion object {
        fun actionCardFoundToQrScan(): NavDirections = ActionOnlyNavDirections(R.id.action_cardFound_to_qrScan)

        fun actionCardFoundToNfcScan(): NavDirections = ActionOnlyNavDirections(R.id.action_cardFound_to_nfcScan)
    }
}
