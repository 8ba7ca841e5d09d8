package ixrerex.core

/**
 * Pairs the multipart field name with the classifier of one upload.
 */
data class MultipartItem(
    /** multipart name for the upload */
    val multipartName: String,
    /** Classifier used for the upload */
    val classifier: String,
) {

}
