package com.ixrerex.sdk.credentials

import java.io.Serializable

/** A credential of the workflow (ID, document, face ...). */
open class IxrerexCredential(val id: String, val category: String) : Serializable {
    var isPersisted = false
        private set

    /** Marks the credential for the session store; a false flag drops it from there. */
    open fun persist(persistCredentials: Boolean) { isPersisted = persistCredentials }
}
