/*
 * Pairs a download's status code and length with its body stream.
 */
package ixrerex.core

import java.io.InputStream

data class DownloadResponse(
    val code: Int,
    val length: Int,
    val stream: InputStream
)
