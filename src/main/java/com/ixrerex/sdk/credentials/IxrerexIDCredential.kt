package com.ixrerex.sdk.credentials

/** A credential of the ID category (physical or digital identity document). */
open class IxrerexIDCredential(id: String) : IxrerexCredential(id, "ID") {
    /** The country/document selection of the credential and the handler that applies a document selection to it. */
    internal var countrySelection: ixrerex.core.CountrySelection? = null
    internal var scanPartConfigurator: ixrerex.core.SelectionListener? = null
}
