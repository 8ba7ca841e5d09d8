/*
 * Mutable in-memory byte payload with MIME type and timestamp; clear resets all three, and hasData
 * is true only for a non-empty array.
 */
package com.ixrerex.core.data.scan

import java.io.Serializable

class ByteArrayData : DataInterface<ByteArray>, Serializable {

    override var data: ByteArray = byteArrayOf()
    override var mimeType: String = ""
    override var timestamp: Long? = null

    override fun clear() {
        data = byteArrayOf()
        mimeType = ""
        timestamp = null
    }

    override val hasData: Boolean
        get() = data.isNotEmpty()

}
