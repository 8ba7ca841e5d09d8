/*
 * Holds one decoded barcode as a format name plus its raw bytes. equals and hashCode compare the
 * array contents rather than the array identity, which lets BarcodeClient skip duplicate reads.
 * toJson turns a barcode into a request entry with the bytes Base64-encoded.
 */
package com.ixrerex.core.extraction.barcode.model

import android.util.Base64
import org.json.JSONObject
import java.io.Serializable

data class Barcode(val format: String, val bytes: ByteArray) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Barcode

        if (format != other.format) return false
        // Two arrays holding the same bytes count as equal, even when they are separate objects.
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = format.hashCode()
        result = 31 * result + bytes.contentHashCode()
        return result
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("format", format)
        // NO_WRAP keeps the encoded data on one line, without line breaks.
        json.put("data", Base64.encodeToString(bytes, Base64.NO_WRAP))
        return json
    }

    override fun toString(): String {
        return "Barcode(format=$format, bytes=${bytes.contentToString()})"
    }
}
