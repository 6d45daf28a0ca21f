/*
 * Builds the three navigation actions that leave the areas overview screen. Each one pairs a fixed
 * action id from R with a Bundle of its arguments. The private data classes can only be created
 * through the companion factories, which repeat the classes' defaults. Each factory returns a
 * NavDirections exposing actionId and arguments.
 */
package uk.co.pelsarel.android.mv

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The private constructor means the class is never instantiated. It only holds the companion
 * factories.
 */
class AreasDirections private constructor() {
    private data class ActionAreasOverviewSelf(
        val cardUID: String = "00000000",
        val areaName: String = "None"
    ) : NavDirections {
        override val actionId: Int = R.id.action_areasOverview_self

        /**
         * The getter builds a new Bundle on every read, so changing one returned Bundle does not
         * affect later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cardUID", this.cardUID)
                result.putString("areaName", this.areaName)
                return result
            }
    }

    /**
     * Only cardholderUID has no default, so it is the one argument every caller must supply. The
     * previousPage default is two double-quote characters, not an empty string.
     */
    private data class ActionAreasOverviewToCardFound(
        val cardholderUID: String,
        val cardCode: String = "00000000",
        val displaySeconds: Int = 0,
        val previousPage: String = "\"\""
    ) : NavDirections {
        override val actionId: Int = R.id.action_areasOverview_to_cardFound

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("cardCode", this.cardCode)
                result.putString("cardholderUID", this.cardholderUID)
                // displaySeconds is stored with putInt, so the receiving side has to read it as an
                // Int rather than as a String.
                result.putInt("displaySeconds", this.displaySeconds)
                result.putString("previousPage", this.previousPage)
                return result
            }
    }

    /**
     * The areaName default here is "AreaUnknown", while the self action uses "None". An omitted
     * name therefore arrives differently at the two destinations.
     */
    private data class ActionAreasOverviewToCardholderListFragment2(
        val areaUID: String = "0",
        val areaName: String = "AreaUnknown",
        val lastPassOffset: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.action_areasOverview_to_cardholderListFragment2

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("areaUID", this.areaUID)
                result.putString("areaName", this.areaName)
                result.putInt("lastPassOffset", this.lastPassOffset)
                return result
            }
    }

    companion object {
        /**
         * The keys and defaults match AreasArgs, so the screen it returns to can read them back
         * with AreasArgs.fromBundle.
         */
        fun actionAreasOverviewSelf(cardUID: String = "00000000", areaName: String = "None"):
                NavDirections = ActionAreasOverviewSelf(cardUID, areaName)

        fun actionAreasOverviewToCardFound(
            cardholderUID: String,
            cardCode: String = "00000000",
            displaySeconds: Int = 0,
            previousPage: String = "\"\""
        ): NavDirections = ActionAreasOverviewToCardFound(
            cardholderUID,
                        cardCode,
                    displaySeconds,
                    previousPage)

        fun actionAreasOverviewToCardholderListFragment2(areaUID: String = "0", areaName: String =
            "AreaUnknown", lastPassOffset: Int = 0): NavDirections =
            ActionAreasOverviewToCardholderListFragment2(areaUID, areaName, lastPassOffset)
    }
}
