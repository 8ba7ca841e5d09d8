package com.ixrerex.core.extraction.nfc.core.data

/** Steps of an eMRTD chip read, in order. */
enum class ReadState {
    INIT, BAC_CHECK, ACTIVE_AUTH_CHECK, PASSIVE_AUTH_DSC_CHECK, PASSIVE_AUTH_HASH_CHECK,
    PASSIVE_AUTH_ROOT_CERT_CHECK, READ_LDS, ADDITIONAL_DATA, FACE_IMAGE, FINISHED
}
