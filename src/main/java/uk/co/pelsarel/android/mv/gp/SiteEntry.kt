/*
 * Holds a name and uid; toString gives only the name, never the uid.
 */
package uk.co.pelsarel.android.mv.gp

data class SiteEntry(
    val name: String,
    val uid: String
)
{
    override fun toString(): String {
        return this.name
    }
}
