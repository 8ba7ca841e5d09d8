package com.ixrerex.core.models

import java.io.Serializable

/** A credential as the settings describe it. */
open class CredentialDataModel(val id: String, val category: String) : Serializable {
    var capabilities: List<String> = emptyList()
    var requiredParts: List<String> = emptyList()
    var displayOrder: Int = 0

    /** The scan-part models of the credential's parts, in part order, and of the add-on parts (e.g. NFC). */
    val partModels = sortedMapOf<com.ixrerex.sdk.enums.IxrerexCredentialPart, ScanPartModel>()
    val addonPartModels = sortedMapOf<com.ixrerex.sdk.enums.IxrerexCredentialPart, ScanPartModel>()

    constructor(
        id: String, category: com.ixrerex.sdk.credentials.IxrerexCredentialCategory,
        capabilities: List<String>, requiredParts: List<String>, displayOrder: Int
    ) : this(id, category.name) {
        this.capabilities = capabilities
        this.requiredParts = requiredParts
        this.displayOrder = displayOrder
    }

    /** Whether the credential can be used without further setup data. */
    open val isAvailable: Boolean get() = true

    /** Whether the controller's settings allow the credential. */
    open fun isAvailable(controller: com.ixrerex.core.Controller): Boolean = true
}
