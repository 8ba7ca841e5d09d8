package com.ixrerex.core.image

import com.ixrerex.commons.camera.Frame
import java.io.File

/**
 * Keeps camera frames on disk.
 */
class DiskImageStore {

    companion object {
        /** Writes the frame's bytes to the file; without a file nothing is written. */
        @JvmStatic
        fun a(store: DiskImageStore, frame: Frame, file: File?) {
            file?.writeBytes(frame.byteArray)
        }
    }
}
