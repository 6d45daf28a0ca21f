/*
 * Holds one controller's settings and state as read-only values, nearly all strings, so copies and
 * comparisons work field by field.
 */
package uk.co.pelsarel.android.mv.gp

data class Controller( val isActivated: String, val uid: String, val address: Int, val networkUID: String,
                    val name: String, val isPooling: String, val status: String, val purpose: String,
                    val isConnected: String, val disconnectTime: String, val description: String,
                    val script: String, val firmwareVersion: String, val hardwareVersion: String, val apiKey: String)
{

    /**
     * Returns only the name; every other field is left out of the text.
     */
    override fun toString(): String {
        return "$name"
    }

}
