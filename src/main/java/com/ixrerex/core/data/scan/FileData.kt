/*
 * Describes a stored file by its path in data; fileName is the text after the last slash, or the
 * whole path if there is none.
 */
package com.ixrerex.core.data.scan

import java.io.File
import java.io.Serializable


open class FileData : FileDataInterface, Serializable {

    override var data: String = ""
    override var mimeType: String = ""
    override var fileType: String = ""
    override var timestamp: Long? = null
    override val fileName: String
        get() = data.substringAfterLast('/')

    override val hasData: Boolean
        get() = data.length > 0

    /**
     * Deletes the file first when a path is set; the delete result is not checked, so the fields
     * reset either way.
     */
    override fun clear() {
        if (hasData) {
            File(data).delete()
        }
        data = ""
        mimeType = ""
        fileType = ""
        timestamp = null
    }

}
