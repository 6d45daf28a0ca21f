/*
 * Carries two string arguments, cardUID and areaName, for a navigation destination, and converts
 * them to and from a Bundle or a SavedStateHandle. Both readers follow the same rule. A missing
 * key falls back to the constructor default. A key that is present but holds null throws
 * IllegalArgumentException. So writing an instance out and reading it back with the matching
 * method gives an equal instance.
 */
package uk.co.pelsarel.android.mv

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AreasArgs(
    val cardUID: String = "00000000",
    val areaName: String = "None"
) : NavArgs {
    /**
     * Both keys are always written, so a Bundle made here never reaches the default branches of
     * fromBundle.
     */
    fun toBundle(): Bundle = Bundle().also {
        it.putString("cardUID", this.cardUID)
        it.putString("areaName", this.areaName)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().also {
        it["cardUID"] = this.cardUID
        it["areaName"] = this.areaName
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AreasArgs {
            // The class loader is set before any read, so the bundle unpacks its contents with
            // this class's loader.
            bundle.classLoader = AreasArgs::class.java.classLoader
            val __cardUID : String?
            if (bundle.containsKey("cardUID")) {
                __cardUID = bundle.getString("cardUID")
                // A key stored with a null value is rejected here. An absent key instead gets the
                // default in the else branch.
                if (__cardUID == null) {
                    throw
                        IllegalArgumentException("Argument \"cardUID\" is marked as non-null but was passed a null value.")
                }
            } else {
                // This matches the constructor default, so fromBundle(Bundle()) equals
                // AreasArgs().
                __cardUID = "00000000"
            }
            val __areaName : String?
            if (bundle.containsKey("areaName")) {
                __areaName = bundle.getString("areaName")
                if (__areaName == null) {
                    throw
                        IllegalArgumentException("Argument \"areaName\" is marked as non-null but was passed a null value.")
                }
            } else {
                __areaName = "None"
            }
            return AreasArgs(__cardUID, __areaName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AreasArgs {
            // Follows the same rules as fromBundle, key by key, but reads from a SavedStateHandle,
            // which needs no class loader.
            val __cardUID : String?
            if (savedStateHandle.contains("cardUID")) {
                __cardUID = savedStateHandle["cardUID"]
                if (__cardUID == null) {
                    throw
                        IllegalArgumentException("Argument \"cardUID\" is marked as non-null but was passed a null value")
                }
            } else {
                __cardUID = "00000000"
            }
            val __areaName : String?
            if (savedStateHandle.contains("areaName")) {
                __areaName = savedStateHandle["areaName"]
                if (__areaName == null) {
                    throw
                        IllegalArgumentException("Argument \"areaName\" is marked as non-null but was passed a null value")
                }
            } else {
                __areaName = "None"
            }
            return AreasArgs(__cardUID, __areaName)
        }
    }
}
