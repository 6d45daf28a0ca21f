/*
 * Builds the navigation action from the QR scan screen to the card-found screen, packing four
 * values into a Bundle under fixed keys. Only cardholderUID is required; the companion factory
 * fills in the defaults and hides the data class behind NavDirections.
 */
package uk.co.pelsarel.android.mv

import android.os.Bundle

import androidx.navigation.NavDirections

class QrScanDirections private constructor() {
  private data class ActionQrScanToCardFound(
    public val cardholderUID: String,
    public val cardCode: String = "00000000",
    public val displaySeconds: Int = 0,
    public val previousPage: String = "\"\""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_qrScan_to_cardFound

    /**
     * A new Bundle is built on every read, keyed by the same names as the fields.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("cardCode", this.cardCode)
        result.putString("cardholderUID", this.cardholderUID)
        result.putInt("displaySeconds", this.displaySeconds)
        result.putString("previousPage", this.previousPage)
        return result
      }
  }

  public companion object {
    public fun actionQrScanToCardFound(
      cardholderUID: String,
      cardCode: String = "00000000",
      displaySeconds: Int = 0,
      previousPage: String = "\"\""
    ): NavDirections = ActionQrScanToCardFound(cardholderUID, cardCode, displaySeconds, previousPage)
  }
}
