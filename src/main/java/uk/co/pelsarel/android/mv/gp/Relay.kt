/*
 * Holds one relay as getRelays builds it from the server's list, where only uid is required; other
 * text fields may be empty and number 0.
 */
package uk.co.pelsarel.android.mv.gp

data class Relay(
    val digitalOutputStatus: String,
    val uid: String,
    val number: Int,
    val name: String,
    val description: String,
    val weeklyProgramUID: String,
    val controllerUID: String,
    val liftReaderUID: String,
    val constantState: String,
    val apiKey: String
)
{
    // Override toString to return the name
    override fun toString(): String {
        return name
    }
}
