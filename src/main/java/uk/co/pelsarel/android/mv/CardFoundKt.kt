/*
 * Private constants holding the same four key strings that CardFoundArgs uses.
 */
package uk.co.pelsarel.android.mv

private const val ARG_PARAM1 = "cardCode"

private const val ARG_PARAM2 = "cardholderUID"

private const val ARG_PARAM3 = "displaySeconds"

private const val ARG_PARAM4 = "previousPage"
