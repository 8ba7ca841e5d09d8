package com.ixrerex.defaultui.view

private const val MIME_TYPE_ALL = "*/*"
private const val MIME_TYPE_IMAGE = "image/*"
private const val TAG = "UploadDocumentFragment"
/**
 * Divisor for converting byte sizes to kilobytes.
 */
private const val BYTES_PER_KB = 1024
