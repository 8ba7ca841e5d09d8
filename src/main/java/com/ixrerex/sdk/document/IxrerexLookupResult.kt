package com.ixrerex.sdk.document

import java.io.Serializable

/** What a reusable-ID lookup found: the document type of the stored ID, if any. */
class IxrerexLookupResult(val documentType: IxrerexDocumentType?) : Serializable
