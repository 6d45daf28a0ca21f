package uk.co.pelsarel.android.mv

/**
 * These bundle keys must match the names AreasArgs uses.
 */
private const val ARG_PARAM1 = "cardUID"
private const val ARG_PARAM2 = "areaName"
private const val DEBUG = false
