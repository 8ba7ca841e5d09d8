package com.ixrerex.sdk.credentials

/** A credential of the FACE category. */
open class IxrerexFaceCredential(id: String) : IxrerexCredential(id, "FACE")
