package ixrerex.core

/** One usability request of a file upload: the usability result key and the upload's classifier. */
data class UsabilityRequest(val key: String, val classifier: String)
