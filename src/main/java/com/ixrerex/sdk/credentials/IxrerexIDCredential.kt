package com.ixrerex.sdk.credentials

import com.ixrerex.core.models.CredentialDataModel
import com.ixrerex.core.models.LegalStatementModel
import com.ixrerex.sdk.document.IxrerexLookupResult
import ixrerex.core.IdCredentialDataModel

/** A credential of the ID category (physical or digital identity document). */
open class IxrerexIDCredential(data: CredentialDataModel) : IxrerexCredential(data) {
    constructor(id: String) : this(CredentialDataModel(id, "ID"))

    /** What the reusable-ID lookup found for this credential (null without a lookup). */
    val lookupResult: IxrerexLookupResult? get() = (data as? IdCredentialDataModel)?.lookupState?.lookupResult

    /** Whether the screens show the ID's branding (document icon and name). */
    var brandingEnabled: Boolean = true

    /** Records the user's decision on the legal statement of the looked-up ID. */
    fun userConsented(legalStatement: LegalStatementModel, consent: Boolean) {
        (data as? IdCredentialDataModel)?.lookupState?.legalStatementAccepted = consent
    }

    /** The country/document selection of the credential and the handler that applies a document selection to it. */
    internal var countrySelection: ixrerex.core.CountrySelection? = null
    internal var scanPartConfigurator: ixrerex.core.SelectionListener? = null
}
