/*
 * Adapts an UploadCall to a three-argument function that forwards headers, data and length to
 * addPart.
 */
package ixrerex.core

import com.ixrerex.core.api.calls.UploadCall

/**
 * Bound reference to [UploadCall.addPart].
 */
class UploadPartAdapter(private val call: UploadCall) : (Array<String>, Any, Int) -> Unit {

    override fun invoke(headers: Array<String>, data: Any, length: Int) {
        call.addPart(headers, data, length)
    }
}
