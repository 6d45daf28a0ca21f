/*
 * Turns a card's raw UID bytes into fixed-width code strings in many layouts, each produced by one
 * method on an instance built from the bytes and a target length. Most numeric formats read the
 * bytes as one unsigned big-endian number, keep its low 64 bits via toLong, mask and shift a field
 * out of it, then print it in decimal or hex. The R variants first reverse the byte order.
 * codeLength sets the left zero padding and, in the masked formats, picks the mask, so those throw
 * for any length other than 8, 10 or 12.
 */
package uk.co.pelsarel.android.mv

import java.io.IOException
import java.math.BigInteger

class CardUID{

    /**
     * Raw UID, read as text by the 125 and UTF8 formats and as an unsigned number by the others.
     */
    private val bytes: ByteArray
    /**
     * Width each result is left-padded to with zeros; padStart never shortens, so a longer value
     * stays longer.
     */
    private val codeLength: Int

    constructor(bytes: ByteArray, codeLength: Int){
        this.bytes = bytes
        this.codeLength = codeLength
    }

    @Throws(IOException::class)
    fun ByteArray.toHex(): String = joinToString(separator = "") { eachByte -> "%02x".format(eachByte) }

    // Little-endian bytes of the number
    fun numberToByteArray(data: Number, size: Int = 4): ByteArray {
        // Byte i holds bits 8i to 8i+7, so 0x0102 with size 4 gives [0x02, 0x01, 0x00, 0x00]; bits
        // beyond size bytes are dropped.
        return ByteArray(size) { i ->
            (data.toLong() shr (i*8)).toByte()
        }
    }

    fun toFormat125mode1(): String{
        // Card number is already stored as text
        return String(bytes).padStart(codeLength, '0')

    }

    fun toFormat125mode2(): String{ // Birdstep + DDDDD
        // Text must be a decimal number within UInt range; otherwise the result is a fixed eight
        // zeros whatever codeLength is.
        val code = try {
            String(bytes).toUInt()
        } catch (e: NumberFormatException) {
            return "00000000"
        }
        // Bits 16 to 23 in decimal, then bits 0 to 15 as five decimal digits: text 1193046
        // (0x123456) gives 18 and 13398, so 01813398 at length 8.
        var birdstep = (0xff.toUInt() and (code shr 16)).toString()
        var data = (0xffff.toUInt() and code).toString().padStart(5, '0')
        return (birdstep + data).padStart(codeLength, '0')
    }

    fun toReverseDecimal6(): String{
        // Reversing before BigInteger reads the UID little-endian.
        var swapped = bytes.clone()
        swapped.reverse()
        var bitmask: Long
        // Keeps the low 24, 32 or 40 bits for lengths 8, 10 or 12 before the one-bit shift.
        when(codeLength){
            8 -> {
                bitmask = 0xffffff
            }
            10 -> {
                bitmask = 0xffffffff
            }
            12 -> {
                bitmask = 0xffffffffff
            }
            else -> {
                throw IllegalArgumentException("Unsupported Card Code Length")
            }
        }
        // For example, bytes 02 00 00 reverse to the value 2, which masks to 2 and shifts to 1,
        // printed as 00000001.
        val swappedInt = (bitmask and (BigInteger(1, swapped)).toLong()) shr 1
        var out = swappedInt.toString().uppercase()
        return out.padStart(codeLength, '0')
    }

    fun toFormat00(): String{
        val bitmask: Long
        // Mask clears bit 0 so the shift drops it: bytes 12 34 56 79 at length 8 give 0x12345678
        // >> 1, printed as 091A2B3C.
        when(codeLength){
            8 -> {
                bitmask = 0xfffffffe
            }
            10 -> {
                bitmask = 0xfffffffffe
            }
            12 -> {
                bitmask = 0xfffffffffffe
            }
            else -> {
                throw IllegalArgumentException("Unsupported Card Code Length")
            }
        }
        val hexInt = (bitmask and (BigInteger(1, bytes)).toLong()) shr 1
        var out = hexInt.toString(16).uppercase()
        return out.padStart(codeLength, '0')
    }

    fun toFormat02(): String{
        val bitmask: Long
        when(codeLength){
            8 -> {
                bitmask = 0xfffffff0
            }
            10 -> {
                bitmask = 0xfffffffff0
            }
            12 -> {
                bitmask = 0xfffffffffff0
            }
            else -> {
                throw IllegalArgumentException("Unsupported Card Code Length")
            }
        }
        // Drops the lowest hex digit: bytes 12 34 56 78 at length 8 give 0x1234567, printed
        // lowercase as 01234567.
        val hexInt = (bitmask and (BigInteger(1, bytes)).toLong()) shr 4
        var out = hexInt.toString(16)
        return out.padStart(codeLength, '0')
    }

    fun toFormat03(): String{ // Upper byte of the 24-bit value, then the lower 16 bits as 5 digits
        val bitmask: Long
        // All three lengths share one mask, so this switch only rejects other lengths; the field
        // is bits 1 to 24.
        when(codeLength){
            8 -> {
                bitmask = 0x1fffffe
            }
            10 -> {
                bitmask = 0x1fffffe
            }
            12 -> {
                bitmask = 0x1fffffe
            }
            else -> {
                throw IllegalArgumentException("Unsupported Card Code Length")
            }
        }
        val intVal = (bitmask and (BigInteger(1, bytes)).toLong()) shr 1
        val code = try {
            intVal.toUInt()
        } catch (e: NumberFormatException) {
            return "00000000"
        }
        // Same split as toFormat125mode2, taken from the masked number instead of parsed text.
        var birdstep = (0xff.toUInt() and (code shr 16)).toString()
        var data = (0xffff.toUInt() and code).toString().padStart(5, '0')
        return (birdstep + data).padStart(codeLength, '0')
    }

    fun toFormat03R(): String{
        return CardUID(bytes.reversedArray(), codeLength).toFormat03()
    }

    fun toFormat04(): String{
        val bitmask: Long
        when(codeLength){
            8 -> {
                bitmask = 0x1fffffe
            }
            10 -> {
                bitmask = 0x1fffffe
            }
            12 -> {
                bitmask = 0x1fffffe
            }
            else -> {
                throw IllegalArgumentException("Unsupported Card Code Length")
            }
        }
        // Same 24-bit field as toFormat03, printed as one decimal number.
        val intVal = (bitmask and (BigInteger(1, bytes)).toLong()) shr 1
        return intVal.toString().padStart(codeLength, '0')
    }

    fun toFormat05(): String{
        // No mask: the whole value shifted right one bit, limited to its low 64 bits by toLong.
        var out = (BigInteger(1,bytes).shiftRight(1)).toLong().toString()
        return out.padStart(codeLength, '0')
    }

    fun toFormat08(): String{
        //Zero padded
        var out = BigInteger(1,bytes).toString(16).uppercase()
        // takeLast keeps only the lowest codeLength hex digits, so a 5-byte UID at length 8 loses
        // its top byte.
        return  out.takeLast(codeLength).padStart(codeLength, '0')
    }

    fun toFormat08R(): String{
        //Zero padded
        var swapped = bytes.clone()
        swapped.reverse()
        var out = BigInteger(1,swapped).toString(16).uppercase()
        return out.takeLast(codeLength).padStart(codeLength, '0')
    }

    fun toFormat13(): String{
        val bitmask: Long
        when(codeLength){
            8 -> {
                bitmask = 0xffffffff
            }
            10 -> {
                bitmask = 0xffffffff00
            }
            12 -> {
                bitmask = 0xffffffff0000
            }
            else -> {
                throw IllegalArgumentException("Unsupported Card Code Length")
            }
        }
        // Masked but not shifted, so at lengths 10 and 12 the cleared low bits stay zero inside
        // the decimal value.
        val intVal = (bitmask and (BigInteger(1, bytes)).toLong())
        return intVal.toString().padStart(codeLength, '0')
    }


    fun toFormat13R(): String{
        var swapped = bytes.clone()
        swapped.reverse()
        // Little-endian decimal, trimmed to its lowest codeLength digits.
        return BigInteger(1,swapped).toString().takeLast(codeLength).padStart(codeLength, '0')
    }

    fun toFormat14(): String{
        var swapped = bytes.clone()
        swapped.reverse()
        val bitmask: Long
        when(codeLength){
            8 -> {
                bitmask = 0xffffffff
            }
            10 -> {
                bitmask = 0xffffffff00
            }
            12 -> {
                bitmask = 0xffffffff0000
            }
            else -> {
                throw IllegalArgumentException("Unsupported Card Code Length")
            }
        }
        // Same masks as toFormat13 applied to the reversed bytes, printed in lowercase hex.
        val intVal = (bitmask and (BigInteger(1, swapped)).toLong())
        return intVal.toString(16).padStart(codeLength, '0')
    }

    fun toFormat15(): String{
        val bitmask: Long
        when(codeLength){
            8 -> {
                bitmask = 0xffffffff
            }
            10 -> {
                bitmask = 0xffffffff00
            }
            12 -> {
                bitmask = 0xffffffff0000
            }
            else -> {
                throw IllegalArgumentException("Unsupported Card Code Length")
            }
        }
        // Identical steps to toFormat13.
        val intVal = (bitmask and (BigInteger(1, bytes)).toLong())
        return intVal.toString().padStart(codeLength, '0')
    }

    fun toUTF8(): String{
        // Decodes as UTF-8, whereas the 125 formats use the platform default charset.
        return bytes.decodeToString().padStart(codeLength, '0')
    }

    fun toUTF8Comma(): String{
        // Only the part before the first comma is the card code
        val fields = bytes.decodeToString().split(',')
        if (fields.isEmpty()) {
            return ""
        }
        return fields[0].padStart(codeLength, '0')
    }


}
