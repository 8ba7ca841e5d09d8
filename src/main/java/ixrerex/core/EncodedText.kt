/*
 * Pairs a string with a charset and with its bytes, which are encoded once at construction.
 */
package ixrerex.core

import java.nio.charset.Charset

internal class EncodedText(text: String, charset: Charset) {
    val text: String
    val charset: Charset

    val bytes: ByteArray

    init {
        this.text = text
        this.charset = charset
        this.bytes = text.toByteArray(charset)
    }

    fun concat(other: EncodedText): EncodedText {
        // The result keeps this charset and ignores the other's, so the other's text is re-encoded
        // with it.
        return EncodedText(this.text + other.text, this.charset)
    }

    override fun toString(): String {
        return this.text
    }
}
