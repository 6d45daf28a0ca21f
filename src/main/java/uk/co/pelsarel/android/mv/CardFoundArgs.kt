/*
 * Carries the four navigation arguments for the card-found screen and converts them to and from a
 * Bundle or a SavedStateHandle. The to-methods write every field under a key equal to its property
 * name. The from-methods read those same keys back and apply the constructor's defaults when an
 * optional key is absent. They throw IllegalArgumentException when cardholderUID is missing or
 * when a non-null key holds null. Key strings must match across all four methods.
 */
package uk.co.pelsarel.android.mv

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Only cardholderUID lacks a default, so every construction and every source bundle or handle must
 * supply it.
 */
data class CardFoundArgs(
    val cardholderUID: String,
    val cardCode: String = "00000000",
    val displaySeconds: Int = 0,
    val previousPage: String = "\"\""
) : NavArgs {
    /**
     * Defaults are written too, so fromBundle reads back every value from this result without
     * using a fallback.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("cardCode", this.cardCode)
        result.putString("cardholderUID", this.cardholderUID)
        result.putInt("displaySeconds", this.displaySeconds)
        result.putString("previousPage", this.previousPage)
        return result
    }

    /**
     * Uses the same keys as toBundle, so fromSavedStateHandle can rebuild an equal instance from
     * this handle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("cardCode", this.cardCode)
        result.set("cardholderUID", this.cardholderUID)
        result.set("displaySeconds", this.displaySeconds)
        result.set("previousPage", this.previousPage)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardFoundArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = CardFoundArgs::class.java.classLoader
            val __cardCode : String?
            if (bundle.containsKey("cardCode")) {
                __cardCode = bundle.getString("cardCode")
                if (__cardCode == null) {
                    throw IllegalArgumentException("Argument \"cardCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                __cardCode = "00000000"
            }
            // Unlike the other three arguments, an absent cardholderUID has no fallback and
            // throws.
            if (!bundle.containsKey("cardholderUID")) {
                throw IllegalArgumentException("Required argument \"cardholderUID\" is missing and does not have an android:defaultValue")
            }
            val __cardholderUID : String?
            __cardholderUID = bundle.getString("cardholderUID")
            if (__cardholderUID == null) {
                throw IllegalArgumentException("Argument \"cardholderUID\" is marked as non-null but was passed a null value.")
            }
            val __displaySeconds : Int
            // getInt never returns null, so only the presence check decides whether the default 0
            // is used.
            if (bundle.containsKey("displaySeconds")) {
                __displaySeconds = bundle.getInt("displaySeconds")
            } else {
                __displaySeconds = 0
            }
            val __previousPage : String?
            if (bundle.containsKey("previousPage")) {
                __previousPage = bundle.getString("previousPage")
                if (__previousPage == null) {
                    throw IllegalArgumentException("Argument \"previousPage\" is marked as non-null but was passed a null value.")
                }
            } else {
                __previousPage = "\"\""
            }
            return CardFoundArgs(__cardholderUID, __cardCode, __displaySeconds, __previousPage)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CardFoundArgs {
            val __cardCode : String?
            if (savedStateHandle.contains("cardCode")) {
                __cardCode = savedStateHandle["cardCode"]
                if (__cardCode == null) {
                    throw IllegalArgumentException("Argument \"cardCode\" is marked as non-null but was passed a null value")
                }
            } else {
                __cardCode = "00000000"
            }
            if (!savedStateHandle.contains("cardholderUID")) {
                throw IllegalArgumentException("Required argument \"cardholderUID\" is missing and does not have an android:defaultValue")
            }
            val __cardholderUID : String?
            __cardholderUID = savedStateHandle["cardholderUID"]
            if (__cardholderUID == null) {
                throw IllegalArgumentException("Argument \"cardholderUID\" is marked as non-null but was passed a null value")
            }
            // This is nullable because a handle lookup can yield null, which Bundle.getInt cannot;
            // that null is rejected below.
            val __displaySeconds : Int?
            if (savedStateHandle.contains("displaySeconds")) {
                __displaySeconds = savedStateHandle["displaySeconds"]
                if (__displaySeconds == null) {
                    throw IllegalArgumentException("Argument \"displaySeconds\" of type integer does not support null values")
                }
            } else {
                __displaySeconds = 0
            }
            val __previousPage : String?
            if (savedStateHandle.contains("previousPage")) {
                __previousPage = savedStateHandle["previousPage"]
                if (__previousPage == null) {
                    throw IllegalArgumentException("Argument \"previousPage\" is marked as non-null but was passed a null value")
                }
            } else {
                __previousPage = "\"\""
            }
            // Arguments follow the constructor's declaration order, with cardholderUID first, not
            // the key order used above.
            return CardFoundArgs(__cardholderUID, __cardCode, __displaySeconds, __previousPage)
        }
    }
}
