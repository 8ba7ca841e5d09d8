/*
 * Enumerates the two ways an image is acquired: camera or file.
 */
package com.ixrerex.sdk.enums

enum class IxrerexAcquireMode {
    CAMERA,
    FILE
}
