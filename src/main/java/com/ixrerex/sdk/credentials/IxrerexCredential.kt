package com.ixrerex.sdk.credentials

import com.ixrerex.core.models.CredentialDataModel
import java.io.Serializable

/** A credential of the workflow (ID, document, face ...). */
open class IxrerexCredential(val data: CredentialDataModel) : Serializable {
    constructor(id: String, category: String) : this(CredentialDataModel(id, category))

    val id: String get() = data.id
    val category: String get() = data.category

    var isPersisted = false
        private set

    /** Marks the credential for the session store; a false flag drops it from there. */
    open fun persist(persistCredentials: Boolean) { isPersisted = persistCredentials }
}
