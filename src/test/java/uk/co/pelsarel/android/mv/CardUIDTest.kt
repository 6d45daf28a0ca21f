/*
 * Plain JUnit checks of CardUID's string formats: each case builds a CardUID from bytes and a
 * length and compares one formatter's output.
 */
package uk.co.pelsarel.android.mv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The card-code rules every scan job rests on. */
class CardUIDTest {
    private val uid = byteArrayOf(0x12, 0x34, 0x56, 0x78, 0x9A.toByte())

    @Test
    fun hexFormatsKeepTheBitsOfEachLength() {
        assertEquals("1A2B3C4D", CardUID(uid, 8).toFormat00())
        assertEquals("091A2B3C4D", CardUID(uid, 10).toFormat00())
        assertEquals("00091A2B3C4D", CardUID(uid, 12).toFormat00())
        assertEquals("03456789", CardUID(uid, 8).toFormat02())
    }

    @Test
    fun unsupportedLengthIsRefused() {
        // Lengths 8, 10 and 12 work in the test above; 9 makes the formatter throw.
        assertThrows(IllegalArgumentException::class.java) { CardUID(uid, 9).toFormat00() }
    }

    @Test
    fun decimalTextOf125kHzMode2IsSplitIntoFacilityAndNumber() {
        assertEquals("01854919", CardUID("1234567".toByteArray(), 8).toFormat125mode2())
        // Text with no number in it still gives eight zeros, even though length 12 is passed.
        assertEquals("00000000", CardUID("x".toByteArray(), 12).toFormat125mode2())
    }
}
