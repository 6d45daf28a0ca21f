/*
 * Plays a 150 ms beep on the notification stream through one tone generator, which is built on the
 * first beep and then reused, and reports whether the active network declares internet capability.
 */
package uk.co.pelsarel.android.mv

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The card-found beep and the network check that several screens share.
 */
object Misc {
    private val toneGenerator by lazy { ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100) }

    fun beep() {
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }

    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities known for it, the device counts as offline.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
