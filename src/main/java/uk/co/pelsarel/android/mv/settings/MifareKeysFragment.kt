/*
 * Derives a key mask from a password typed by the user and stores it. On save, the text goes
 * through PBKDF2 with HMAC-SHA256, a fixed salt, 1340 iterations and a 128-bit output, giving a
 * 16-byte array. That array is saved Base64-encoded under keyMaskB64 in the activity's private
 * preferences and passed directly to MainActivity.setKeyMask. Nothing is read back from
 * preferences here.
 */
package uk.co.pelsarel.android.mv.settings

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import uk.co.pelsarel.android.mv.MainActivity
import uk.co.pelsarel.android.mv.R

class MifareKeysFragment : Fragment() {

    private val ITERATIONS = 1340
    private val KEY_LENGTH = 128

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as MainActivity).setActionBarTitle(getString(R.string.action_bar_mifare_keys))
        return inflater.inflate(R.layout.fragment_mifare_keys, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = activity as MainActivity

        val keyMaskPassword  = view.findViewById<TextView>(R.id.editTextC1PPassword)

        val btnSave = view.findViewById<Button>(R.id.button2)
        btnSave.setOnClickListener {
            // Encoding to bytes and decoding again in generateHash gives back the same text, so
            // the round trip does not change the derived hash.
            val password = keyMaskPassword.text.toString().toByteArray()
            val salt = "eretdsfk*".toByteArray()

            // Generate the hash
            val hash = generateHash(password.decodeToString(), salt)

            // Save the hash as Base64
            val sharedPref = mainActivity.getPreferences(Context.MODE_PRIVATE)

            with(sharedPref.edit()) {
                // Base64.DEFAULT appends a line break, so code that decodes this value must
                // tolerate the trailing newline.
                putString("keyMaskB64", Base64.encodeToString(hash, Base64.DEFAULT))
                apply()
            }

            mainActivity.setKeyMask(hash)
            Toast.makeText(mainActivity, "KeyMask applied", Toast.LENGTH_SHORT).show()
        }

    }

    fun ByteArray.toHexString(): String {
        // toUByte keeps each byte unsigned so it renders as two lowercase hex digits; for example,
        // -1 becomes ff rather than a negative number.
        return this.joinToString("") { it.toUByte().toString(16).padStart(2, '0') }
    }

    /**
     * The result has the length of byteArray1; byteArray2 must be at least as long or indexing
     * throws, and any extra bytes in it are ignored.
     */
    fun xorByteArrays(byteArray1: ByteArray, byteArray2: ByteArray): ByteArray {
        val result = ByteArray(byteArray1.size)
        for (i in byteArray1.indices) {
            result[i] = (byteArray1[i].toInt() xor byteArray2[i].toInt()).toByte()
        }
        return result
    }

    private fun generateHash(password: String, salt: ByteArray): ByteArray {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val spec = PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_LENGTH)
        val key = factory.generateSecret(spec)
        // encoded holds KEY_LENGTH / 8 = 16 bytes.
        return key.encoded
    }

}
