package com.ixrerex.core.extraction.nfc.core.data

/** Steps of a chip read, in the order PassportReadCoroutine goes through them. */
enum class ReadState {
    INIT,
    BAC_CHECK,
    READ_LDS,
    PASSIVE_AUTH_DSC_CHECK,
    PASSIVE_AUTH_ROOT_CERT_CHECK,
    PASSIVE_AUTH_HASH_CHECK,
    ACTIVE_AUTH_CHECK,
    ADDITIONAL_DATA,
    FACE_IMAGE,
}
