package com.ixrerex.sdk.document

import java.io.Serializable

/** A digital document the user may share: its title, kind and the provider's logo. */
data class IxrerexDigitalDocument(val title: String, val type: IxrerexDigitalDocumentType, val logoUrl: String? = null) : Serializable, IxrerexDocument
