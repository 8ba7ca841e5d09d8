/*
 * Immutable value pairing a country string with an IxrerexDocumentType, equal when both fields
 * match.
 */
package com.ixrerex.core.data.document

import com.ixrerex.sdk.document.IxrerexDocumentType

data class ClassifiedDocument(val country: String, val type: IxrerexDocumentType)
