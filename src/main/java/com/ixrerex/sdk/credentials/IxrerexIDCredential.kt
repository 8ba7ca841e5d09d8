package com.ixrerex.sdk.credentials

/** A credential of the ID category (physical or digital identity document). */
open class IxrerexIDCredential(id: String) : IxrerexCredential(id, "ID")
