package ixrerex.core

/** Image file kinds a user can attach: their MIME type and the name the upload gives them. */
internal enum class FileInfo(val mimeType: String, val fileName: String) {
    JPEG("image/jpeg", "image.jpg"),
    PNG("image/png", "image.png"),
    WEBP("image/webp", "image.webp")
}
