/*
 * Credential parts, passed as the part argument of the handlers' renderPart.
 */
package com.ixrerex.sdk.enums

enum class IxrerexCredentialPart {
    FRONT,
    BACK,
    MULTIPART,
    FACE,
    DOCUMENT,
    NFC,
    DIGITAL
}
