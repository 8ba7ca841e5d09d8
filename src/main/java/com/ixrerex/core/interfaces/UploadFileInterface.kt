package com.ixrerex.core.interfaces

import android.os.ParcelFileDescriptor
import android.system.Os
import com.ixrerex.core.scanpart.ImageUploadFile
import ixrerex.core.ImageSource
import ixrerex.core.PdfFileSource

/**
 * Picks the image source for an attached file from its first bytes: PDF, PNG, JPEG or WebP. The source reads a duplicate
 * of the descriptor, its own (its release closes it): the attacher closes the one it gave once attached.
 */
interface UploadFileInterface {
    companion object {
        fun createFromFile(descriptor: ParcelFileDescriptor?): ImageSource? {
            descriptor ?: return null
            val head = ByteArray(12)
            val n = Os.pread(descriptor.fileDescriptor, head, 0, head.size, 0L)
            fun starts(vararg b: Int) = n >= b.size && b.indices.all { head[it] == b[it].toByte() }
            return when {
                starts(0x25, 0x50, 0x44, 0x46) -> PdfFileSource(descriptor.dup())
                starts(0x89, 0x50, 0x4E, 0x47) -> ImageUploadFile.createPNG(descriptor.dup())
                starts(0xFF, 0xD8, 0xFF) -> ImageUploadFile.createJPEG(descriptor.dup())
                starts(0x52, 0x49, 0x46, 0x46) && n >= 12 && String(head, 8, 4, Charsets.US_ASCII) == "WEBP" -> ImageUploadFile.createWEBP(descriptor.dup())
                else -> null
            }
        }
    }
}
