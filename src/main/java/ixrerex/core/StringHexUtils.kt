/*
 * Normalizes and checks text, and converts bytes to and from hex. Validation trims and
 * length-limits the input first, then accepts it only when the whole result matches the regex.
 */
package ixrerex.core

import java.util.Locale
import java.util.regex.Pattern

object StringHexUtils {

    @JvmStatic
    fun matchTrimmed(value: String?, maxLength: Int, pattern: String): String? {
        // Null input, or a trimmed value that fails a full match, yields null; the pattern is
        // recompiled on each call.
        return value
            ?.trimAndLimit(maxLength)
            ?.takeIf { Pattern.compile(pattern).matcher(it).matches() }
    }

    @JvmStatic
    fun toHex(bytes: ByteArray): String {
        val hex = StringBuilder(bytes.size * 2)
        for (byte in bytes) {
            // Each byte prints as two lowercase digits of its unsigned value, so -1 gives ff.
            hex.append(String.format(Locale.ENGLISH, "%02x", byte))
        }
        return hex.toString()
    }

    @JvmStatic
    fun fromHex(hexString: String): ByteArray {
        // An odd trailing character is ignored, so "abc" gives the single byte 0xab.
        val length = hexString.length / 2
        val bytes = ByteArray(length)
        for (i in 0 until length) {
            bytes[i] = (
                Character.digit(hexString[i * 2], 16).shl(4) +
                    Character.digit(hexString[i * 2 + 1], 16)
                ).toByte()
        }
        return bytes
    }

    @JvmStatic
    fun String?.trimAndLimit(maxLength: Int): String? {
        if (this == null) {
            return null
        }
        var start = 0
        var end = this.length - 1
        var inner = false
        // Start skips edge characters first, then end walks back. For example, " ab " stops with
        // start 1 and end 2.
        while (start <= end) {
            val index = if (!inner) start else end
            val isEdgeChar = this[index].code <= 32
            if (!inner) {
                if (!isEdgeChar) {
                    inner = true
                } else {
                    start += 1
                }
            } else if (isEdgeChar) {
                end -= 1
            } else {
                break
            }
        }

        // An all-blank string leaves start past end, which gives an empty result.
        var limitedStr = this.subSequence(start, end + 1).toString()
        if (maxLength > 0 && limitedStr.length > maxLength) {
            limitedStr = limitedStr.substring(0, maxLength)
        }
        return limitedStr
    }
}
