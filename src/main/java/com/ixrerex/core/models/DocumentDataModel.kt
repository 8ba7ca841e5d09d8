package com.ixrerex.core.models

import com.ixrerex.sdk.document.IxrerexDocumentType
import org.json.JSONObject
import java.io.Serializable
import java.util.Date

/** Data read from a document (MRZ, barcode ...) that goes with the scan part's upload request. */
open class DocumentDataModel : Serializable {
    var issuingCountry: String? = null
    var idNumber: String? = null
    var dob: Date? = null
    var expiryDate: Date? = null
    var selectedDocumentType: IxrerexDocumentType? = null

    /** Adds the read values to the scan part's request; unread values are left out. */
    open fun fillRequest(request: JSONObject, scanPart: ScanPartModel) {
        appendValue(request, "issuingCountry", issuingCountry)
        appendValue(request, "idNumber", idNumber)
    }

    protected fun appendValue(request: JSONObject, key: String, value: Any?) {
        if (value != null) request.put(key, value)
    }
}
