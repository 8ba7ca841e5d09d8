package com.ixrerex.core.models

import java.io.Serializable

/** A credential as the settings describe it. */
open class CredentialDataModel(val id: String, val category: String) : Serializable
