/*
 * Shared constants: capture mode strings, file type labels, MIME types, a header byte count, a
 * nanosecond-to-second factor, a temporary file name prefix, and leading-byte signatures for
 * several file formats.
 */
package com.ixrerex.core.constants

internal const val FACE_CAPTURE_MODE_BACK = "back"

internal const val FACE_CAPTURE_MODE_FRONT = "front"

internal const val FILE_HEADER_BYTE_COUNT = 16

internal const val FILE_TYPE_DAT = "DAT"

internal const val FILE_TYPE_JPEG = "JPEG"

internal const val FILE_TYPE_JPEG_2000 = "JPEG_2000"

internal const val FILE_TYPE_PNG = "PNG"

internal const val FILE_TYPE_WEBP = "WEBP"

internal const val MIME_TYPE_JPEG = "image/jpeg"

internal const val MIME_TYPE_JPEG_2000 = "image/jp2"

internal const val MIME_TYPE_OCTET_STREAM = "application/octet-stream"

internal const val MIME_TYPE_PDF = "application/pdf"

internal const val MIME_TYPE_PNG = "image/png"

internal const val MIME_TYPE_WEBP = "image/webp"

/**
 * Divide a nanosecond count by this to get seconds as a Double, so fractions are kept:
 * 1_500_000_000 ns / 1_000_000_000.0 gives 1.5 s. Integer division would give 1.
 */
internal const val NANOS_TO_SECONDS = 1_000_000_000.0

internal const val TEMP_FILE_PREFIX = "tmp_"

/**
 * JPEG: FF D8 FF (first 3 bytes).
 */
internal val JPEG_SIGNATURE = byteArrayOf(
    0xff.toByte(), 0xd8.toByte(), 0xff.toByte()
)

/**
 * PNG: 89 50 4E 47 0D 0A 1A 0A
 */
internal val PNG_SIGNATURE = byteArrayOf(
    0x89.toByte(), 0x50.toByte(), 0x4E.toByte(), 0x47.toByte(), 0x0D.toByte(),
    0x0A.toByte(), 0x1A.toByte(), 0x0A.toByte()
)

/**
 * PDF: %PDF
 */
internal val PDF_SIGNATURE = byteArrayOf(
    0x25.toByte(), 0x50.toByte(), 0x44.toByte(), 0x46.toByte()
)

/**
 * WEBP: RIFF at bytes 0-3
 */
internal val WEBP_SIGNATURE = byteArrayOf(
    0x52.toByte(), 0x49.toByte(), 0x46.toByte(), 0x46.toByte()
)
