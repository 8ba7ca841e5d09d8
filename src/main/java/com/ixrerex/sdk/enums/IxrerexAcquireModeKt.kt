/*
 * Maps option strings to acquire modes: "upload" gives FILE, "camera_capture" gives CAMERA,
 * anything else throws.
 */
@file:JvmName("IxrerexAcquireModeKt")

package com.ixrerex.sdk.enums

fun docProofOptionToIxrerexAcquireMode(option: String) = when (option) {
    "upload" -> IxrerexAcquireMode.FILE
    "camera_capture" -> IxrerexAcquireMode.CAMERA
    else -> throw IllegalArgumentException("No IxrerexAcquireMode available for $option")
}
