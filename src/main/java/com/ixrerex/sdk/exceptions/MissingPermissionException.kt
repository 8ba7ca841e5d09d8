package com.ixrerex.sdk.exceptions

/**
 * An exception thrown when the SDK is started and not all permissions have been granted yet.
 * @param permissions The Array of missing permissions which haven't been granted.
 */
class MissingPermissionException(
    permissions: Array<String>
) : Exception(
    "You need to acquire the following permissions dynamically before starting the SDK: " +
            permissions.joinToString("") { "$it\n" } +
            "More information can be found here: https://developer.android.com/training/permissions/requesting.html"
)
