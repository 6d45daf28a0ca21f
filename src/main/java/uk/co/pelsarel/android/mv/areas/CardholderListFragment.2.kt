package uk.co.pelsarel.android.mv.areas

/**
 * These are Bundle key names. Renaming one breaks any lookup that still uses the old string.
 */
private const val ARG_PARAM1 = "areaUID"
private const val ARG_PARAM2 = "areaName"
private const val ARG_PARAM3 = "lastPassOffset"
