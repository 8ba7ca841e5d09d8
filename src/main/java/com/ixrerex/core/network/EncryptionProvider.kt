package com.ixrerex.core.network

/** Payload encryption of a request; finished when its connection closes. */
interface EncryptionProvider {
    fun finishRequest()
}
