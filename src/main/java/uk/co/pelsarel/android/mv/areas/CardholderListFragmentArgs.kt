/*
 * Holds the three navigation arguments of the cardholder list, each with a default, and turns them
 * into a Bundle or SavedStateHandle and back. The keys are the same ones CardholderListFragment
 * reads in onCreate. When a key is missing, the reader uses the default; when a key is present but
 * holds null, it throws IllegalArgumentException. For example, a Bundle holding only areaName
 * "Lobby" yields areaUID "0", areaName "Lobby" and lastPassOffset 0.
 */
package uk.co.pelsarel.android.mv.areas

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the Cardholder List fragment
 */
data class CardholderListFragmentArgs(
    val areaUID: String = "0",
    val areaName: String = "AreaUnknown",
    val lastPassOffset: Int = 0,
) : NavArgs {
    /**
     * Writes all three keys every time, so fromBundle on the result gives back equal values.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("areaUID", this.areaUID)
        result.putString("areaName", this.areaName)
        result.putInt("lastPassOffset", this.lastPassOffset)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("areaUID", this.areaUID)
        result.set("areaName", this.areaName)
        result.set("lastPassOffset", this.lastPassOffset)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardholderListFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = CardholderListFragmentArgs::class.java.classLoader
            val __areaUID : kotlin.String?
            if (bundle.containsKey("areaUID")) {
                // The key check comes first, so a null here means the value itself was null, not
                // that the key was missing.
                __areaUID = bundle.getString("areaUID")
                if (__areaUID == null) {
                    throw IllegalArgumentException("Argument \"areaUID\" is marked as non-null but was passed a null value.")
                }
            } else {
                __areaUID = "0"
            }
            val __areaName : kotlin.String?
            if (bundle.containsKey("areaName")) {
                __areaName = bundle.getString("areaName")
                if (__areaName == null) {
                    throw IllegalArgumentException("Argument \"areaName\" is marked as non-null but was passed a null value.")
                }
            } else {
                __areaName = "AreaUnknown"
            }
            val __lastPassOffset : kotlin.Int
            if (bundle.containsKey("lastPassOffset")) {
                // The key was checked first, so getInt's own 0 for an absent key never applies
                // here.
                __lastPassOffset = bundle.getInt("lastPassOffset")
            } else {
                __lastPassOffset = 0
            }
            return CardholderListFragmentArgs(__areaUID, __areaName, __lastPassOffset)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CardholderListFragmentArgs {
            val __areaUID : kotlin.String?
            if (savedStateHandle.contains("areaUID")) {
                __areaUID = savedStateHandle["areaUID"]
                if (__areaUID == null) {
                    throw IllegalArgumentException("Argument \"areaUID\" is marked as non-null but was passed a null value")
                }
            } else {
                __areaUID = "0"
            }
            val __areaName : kotlin.String?
            if (savedStateHandle.contains("areaName")) {
                __areaName = savedStateHandle["areaName"]
                if (__areaName == null) {
                    throw IllegalArgumentException("Argument \"areaName\" is marked as non-null but was passed a null value")
                }
            } else {
                __areaName = "AreaUnknown"
            }
            // A SavedStateHandle returns a nullable value, so the Int is read as Int? and a stored
            // null is rejected rather than becoming 0.
            val __lastPassOffset : kotlin.Int?
            if (savedStateHandle.contains("lastPassOffset")) {
                __lastPassOffset = savedStateHandle["lastPassOffset"]
                if (__lastPassOffset == null) {
                    throw IllegalArgumentException("Argument \"lastPassOffset\" of type integer does not support null values")
                }
            } else {
                __lastPassOffset = 0
            }
            // At this point all three values are non-null, either read and checked or set from the
            // defaults.
            return CardholderListFragmentArgs(__areaUID, __areaName, __lastPassOffset)
        }
    }
}
