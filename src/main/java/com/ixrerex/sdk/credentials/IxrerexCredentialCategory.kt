package com.ixrerex.sdk.credentials

/** Kinds of credential the default UI describes on its start screen. */
enum class IxrerexCredentialCategory { ID, DOCUMENT, FACE }
