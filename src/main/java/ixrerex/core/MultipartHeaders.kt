package ixrerex.core

/**
 * Create the header lines for a multipart section of an HTTP request.
 *
 * @param name the form field name of the multipart section
 * @param size the length of the part body in bytes
 * @param contentType the HTTP content type for the part body
 * @return the header lines
 */
internal object MultipartHeaders {
fun buildPartHeaders(name: String, size: Int, contentType: String): Array<String> {
    // Example: ("front", 1024, "image/jpeg") gives a last line of "Content-Length: 1024", which
    // must match the body length.
    return arrayOf(
        "Content-Disposition: form-data; name=\"$name\"",
        "Content-Type: $contentType",
        "Content-Length: $size"
    )
}
}
