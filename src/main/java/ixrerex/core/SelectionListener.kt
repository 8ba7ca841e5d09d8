package ixrerex.core

import com.ixrerex.sdk.document.IxrerexDocument

/** Receives the document the user selected for a country. */
internal interface SelectionListener {
    fun selectDocument(country: String, document: IxrerexDocument, force: Boolean, resetLock: Boolean)
}
