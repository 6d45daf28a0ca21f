package uk.co.pelsarel.android.mv

import android.util.Log
import com.ralvelor.nfclib.KeyType
import com.ralvelor.nfclib.defaultimpl.KeyData
import com.ralvelor.nfclib.desfire.IDESFireEV1
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException
import com.ralvelor.nfclib.utils.Utilities
import java.math.BigInteger
import javax.crypto.spec.SecretKeySpec

/** Card logic and processing
 *
 * */
class CardLogic {
    companion object {

        val XOR_SA_READ_3: ByteArray = byteArrayOf(
            0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte()
        )

        /**
         * The result length follows byteArray1. A shorter byteArray2 throws
         * ArrayIndexOutOfBoundsException, and the extra bytes of a longer one are ignored.
         */
        fun xorByteArrays(byteArray1: ByteArray, byteArray2: ByteArray): ByteArray {
            val result = ByteArray(byteArray1.size)
            for (i in byteArray1.indices) {
                result[i] = (byteArray1[i].toInt() xor byteArray2[i].toInt()).toByte()
            }
            return result
        }

        /**
         * Returns the hex dump of the card UID without its first 8 characters
         */
        fun getDesfireEV1UID(desFireEV1: IDESFireEV1): String {
            val uidByteArray = desFireEV1.getUID()
            val uidString = Utilities.dumpBytes(uidByteArray)
            val result = uidString.drop(8)
            return result
        }

        /**
         * Reads the serial number from the SensorC1P by authenticating against the RFID application
         * with an AES key derived from the given mask.
         * @param desfire - The DESFire EV1 card object
         * @param commType - The type of communication to use
         * @param keyMask - The mask XORed with the built-in mask to build the key used to read the serial number
         * @return ByteArray - The serial number of the card, or 4 zero bytes if reading fails
        **/
        @Throws(AuthenticationException::class)
        fun readSensorC1PSerial(desfire: IDESFireEV1, commType: IDESFireEV1.CommunicationType, keyMask: ByteArray): ByteArray {
            // Key is the XOR of the built-in mask and the given mask
            val key = xorByteArrays(XOR_SA_READ_3, keyMask)
            val app_id = byteArrayOf(0x03, 0x00, 0x00)
            // XOR_SA_READ_3 is 16 bytes, so the key is always 16 bytes as AES128 needs. A keyMask
            // shorter than 16 bytes throws before any card command is sent.
            val keyData = KeyData();
            keyData.setKey(SecretKeySpec(key, "AES"));
            // This is set before the select and authenticate calls below, which run under this
            // command set.
            desfire.setCommandSet(IDESFireEV1.CommandSet.ISO)

            // 14443-4 Select RFID Application
            try {
                desfire.isoSelectFile("F053656E736F72".hexToByteArray(), 0x04.toByte())
            } catch (e: Exception) {
                // Any failure of the ISO select falls back to the native select of application 03
                // 00 00.
                desfire.selectApplication(app_id);
            }

            try {
                // Only these two failures are mapped to AuthenticationException; any other
                // exception escapes unchanged.
                desfire.authenticate(3, IDESFireEV1.AuthType.AES, KeyType.AES128, keyData);
            } catch (e: InvalidResponseLengthException){
                throw AuthenticationException("Failed to authenticate")
            } catch (e: NoClassDefFoundError) {
                Log.e("NXP","No Firebase")
                throw  AuthenticationException("Failed to authenticate (No Firebase)")
            }
            // A security failure surfaces as AuthenticationException. Every other failure yields 4
            // zero bytes, which callers cannot tell apart from a real zero serial.
            try {
                val data = desfire.readData(1, 8, 0x05, commType, 100);
                val serialNumber = extractSerial(data)
                return serialNumber
            } catch (e: com.ralvelor.nfclib.exceptions.SecurityException) {
                throw AuthenticationException("Failed to Decipher")
            } catch (e: Exception) {
                return ByteArray(4)
            }
        }

        /**
         * Converts the given byte array to a big-endian number, shift it and return the bytes
         * */
        private fun extractSerial(data: ByteArray): ByteArray {
            // For example, data 12 34 56 78 9A shifts to 24 68 AC F1 34, and dropping the last
            // byte gives 24 68 AC F1. BigInteger reads data as unsigned, the bit shifted out of
            // the first byte is discarded, and an empty array throws.
            val bigInteger = BigInteger(1, data).shiftLeft(1)
            var shiftedData =  bigInteger.toByteArray().takeLast(data.size).toByteArray()
            // Drop the last byte of the shifted value
            shiftedData = shiftedData.copyOf(shiftedData.size-1)
            // Left padding for missing leading zeros because BigInteger.toByteArray strips them
            return leftPad(shiftedData,4, 0x00)
        }

        fun leftPad(data: ByteArray, size: Int, pad: Byte): ByteArray {
            // When data already has size bytes or more, the same array is returned untouched, not
            // truncated.
            if (size <= data.size)
            {
                return data
            }
            val padArray = ByteArray(size) {pad}
            for (i in data.indices) {
                // Copying from the end keeps the bytes right-aligned, so [24] with size 4 gives 00
                // 00 00 24.
                padArray[size - i - 1] = data[data.size - i - 1]
            }
            return padArray
        }
    }
}
