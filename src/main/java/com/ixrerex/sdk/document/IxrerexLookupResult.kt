package com.ixrerex.sdk.document

import com.ixrerex.core.models.LegalStatementModel
import java.io.Serializable

/** What a reusable-ID lookup found: the document type of the stored ID, if any, and the legal statement to consent to for using it. */
class IxrerexLookupResult(val documentType: IxrerexDocumentType?, val legalStatement: LegalStatementModel? = null) : Serializable
