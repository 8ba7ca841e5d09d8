@file:JvmName("CDNModelExceptionKt")

package com.ixrerex.core.cdn

import com.ixrerex.core.enums.ErrorCase
import com.ixrerex.core.error.Error

/**
 * Maps a CDNModelException to an Error.
 *
 * - originator: GENERAL_NETWORK_ERROR for timeouts and failed downloads, OCR_LOADING_FAILED otherwise
 * - errorCategory: always `16`
 * - returnCode: keeps the detail of the exception
 */
fun CDNModelException.toError(): Error = when (this) {
    is CDNModelException.DownloadTimeout -> Error(
        originator = ErrorCase.GENERAL_NETWORK_ERROR,
        errorCategory = 16,
        returnCode = 0
    )
    is CDNModelException.DownloadFailed -> Error(
        originator = ErrorCase.GENERAL_NETWORK_ERROR,
        errorCategory = 16,
        returnCode = statusCode
    )
    is CDNModelException.DecryptionFailed -> Error(
        originator = ErrorCase.OCR_LOADING_FAILED,
        errorCategory = 16,
        returnCode = 6
    )
    is CDNModelException.InitFailed -> Error(
        originator = ErrorCase.OCR_LOADING_FAILED,
        errorCategory = 16,
        returnCode = 0
    )
    is CDNModelException.ModelNotAvailable -> Error(
        originator = ErrorCase.OCR_LOADING_FAILED,
        errorCategory = 16,
        returnCode = 14
    )
}
