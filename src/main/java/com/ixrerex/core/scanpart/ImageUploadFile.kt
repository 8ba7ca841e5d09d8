/*
 * Wraps a parcel file descriptor as an uploadable image source tagged with JPEG, PNG or WEBP file
 * info. The factories are static members for Java callers and declare ErrnoException.
 */
package com.ixrerex.core.scanpart

import android.os.ParcelFileDescriptor
import android.system.ErrnoException
import ixrerex.core.FileInfo
import ixrerex.core.ImageSource
import ixrerex.core.ParcelImageSource

/**
 * Image file descriptor used to upload from a given [ParcelFileDescriptor]
 */
class ImageUploadFile {

    companion object {
        /**
         * The format comes from the factory chosen and is not read from the file contents.
         */
        @JvmStatic
        @JvmName("createJPEG")
        @Throws(ErrnoException::class)
        fun createJPEG(fileDescriptor: ParcelFileDescriptor): ImageSource = ParcelImageSource(fileDescriptor, FileInfo.JPEG)

        @JvmStatic
        @JvmName("createPNG")
        @Throws(ErrnoException::class)
        fun createPNG(fileDescriptor: ParcelFileDescriptor): ImageSource = ParcelImageSource(fileDescriptor, FileInfo.PNG)

        @JvmStatic
        @JvmName("createWEBP")
        @Throws(ErrnoException::class)
        fun createWEBP(fileDescriptor: ParcelFileDescriptor): ImageSource = ParcelImageSource(fileDescriptor, FileInfo.WEBP)
    }
}
