package com.ixrerex.core

import java.io.Serializable

/** MRZ lines of a document and which of their check digits held. */
class IxrerexMrzData : Serializable {
    var mrzLine1: String? = null
    var mrzLine2: String? = null
    var mrzLine3: String? = null
    var dobValid = false
    var idNumberValid = false
    var expiryDateValid = false
    var personalNumberValid = false
    var compositeValid = false
}
