/*
 * Lets callers hand a file to a file-upload scan part and read its upload limits. attach keeps the
 * wrapped part only when it is a MarkerInterface, and the other members cast it to
 * FileUploadScanPart. requirements and both setters depend on attach having stored a part. Without
 * one, requirements is an empty list with zero limits and no URL, and the setters return null
 * instead of Unit.
 */
package com.ixrerex.sdk.views

import android.os.ParcelFileDescriptor
import com.ixrerex.core.R
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import ixrerex.core.FileUploadScanPart
import ixrerex.core.MarkerInterface
import java.io.File
import java.io.IOException

class IxrerexFileAttacher {

    private var scanPart: MarkerInterface? = null

    fun attach(scanPart: IxrerexScanPart) {
        if (scanPart.scanPart is MarkerInterface) {
            this.scanPart = scanPart.scanPart as MarkerInterface
        }
    }

    data class IxrerexFileRequirements(
            val mimeTypes: List<String>,
            val maxFileSize: Int,
            val pdfMaxPages: Int,
            val url: String?
    )

    val requirements: IxrerexFileRequirements
        get() {
            val scanPart = this.scanPart
            if (scanPart != null) {
                val requireMentValues = (scanPart as FileUploadScanPart).fileRequirements
                if (requireMentValues != null) {
                    return requireMentValues
                }
            }
            return IxrerexFileRequirements(listOf(), 0, 0, null)
        }

    @Throws(IOException::class)
    fun setFile(file: File): Unit? {
        scanPart?.let {
            (it as FileUploadScanPart).let { scanPart ->
                if (!file.exists() || !file.isFile || !file.canRead()) {
                    // Reached for a missing, non-regular or unreadable file: instead of opening
                    // it, the part is sent a RETRY step with reason code 401 and a localized
                    // message.
                    scanPart.sendScanStep(IxrerexScanStep.RETRY, IxrerexRetryReason(401, scanPart.controller.context.getString(R.string.ixrerex_dv_retry_selected_file_cannot_be_processed)))
                } else {
                    // use closes the read-only descriptor as soon as attachFile returns.
                    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fileDescriptor -> scanPart.attachFile(fileDescriptor) }
                }
            }
            return Unit
        }
        return null
    }

    fun setFileDescriptor(fileDescriptor: ParcelFileDescriptor): Unit? {
        scanPart?.let {
            (it as FileUploadScanPart).attachFile(fileDescriptor)
            return Unit
        }
        return null
    }
}
