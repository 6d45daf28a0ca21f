/*
 * Watches capability changes on cellular or Wi-Fi networks and relays each changed Network to a
 * listener. enable registers this object with the system ConnectivityManager and then stores the
 * listener, so onCapabilitiesChanged forwards only once a listener is set.
 */
package uk.co.pelsarel.android.mv

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log

class ConnectionStateMonitor : ConnectivityManager.NetworkCallback() {
    private lateinit var onCapabilitiesChangedCallback: (Network) -> Unit
    /**
     * Matches networks that have either of the two added transports.
     */
    val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

    fun enable(context: Context, onCapabilitiesChanged: (Network) -> Unit) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, this)
        onCapabilitiesChangedCallback = onCapabilitiesChanged
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        Log.d("ConnectionMonitor", "onCapabilitiesChanged")
        // Callbacks can arrive before enable() has stored the listener
        if (::onCapabilitiesChangedCallback.isInitialized) {
            onCapabilitiesChangedCallback.invoke(network)
        }
    }


}
