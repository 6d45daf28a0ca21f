/*
 * Pairs a name with a uid; its string form shows only the name.
 */
package uk.co.pelsarel.android.mv.gp

data class AreaEntry(val name: String, val uid: String) {
    override fun toString(): String {
        return name
    }
}
