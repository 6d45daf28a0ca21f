/*
 * Pairs a cardholder with the score that orders the adapter list.
 */
package uk.co.pelsarel.android.mv.areas

import uk.co.pelsarel.android.mv.gp.Cardholder

data class ScoredCardholder(
    val score:Int,
    val cardholder: Cardholder)
{
}
