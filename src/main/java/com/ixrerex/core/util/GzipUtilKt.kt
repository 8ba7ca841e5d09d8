/*
 * Compresses strings or byte arrays to gzip bytes and decompresses gzip bytes back, entirely in
 * memory through a ByteArrayOutputStream.
 */
package com.ixrerex.core.util

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

fun ByteArray.fromGzip() = ByteArrayOutputStream().use { output ->
    GZIPInputStream(inputStream()).use { input ->
        input.copyTo(output)
    }
    output.toByteArray()
}

fun String.toGzip() = ByteArrayOutputStream().use { output ->
    GZIPOutputStream(output).bufferedWriter().use { writer ->
        writer.write(this)
    }
    // The bytes are read only after the writer is closed, so the buffered UTF-8 text and the gzip
    // trailer have been flushed into output.
    output.toByteArray()
}

fun ByteArray.toGzip() = ByteArrayOutputStream().use { output ->
    GZIPOutputStream(output).use { createdOutput ->
        createdOutput.write(this)
    }
    output.toByteArray()
}
