package com.ixrerex.sdk.document

import java.io.Serializable

/** The document an add-on scan part reads: its issuing country (ISO code) and type, where known. */
data class IxrerexDocumentInfo(val country: String?, val type: IxrerexDocumentType?) : Serializable
