package uk.co.pelsarel.android.mv.gp

/**
 * Package-level values; timeoutRead (7000) is 2000 more than timeout (5000).
 */
val timeout = 5000

val timeoutRead = 7000
