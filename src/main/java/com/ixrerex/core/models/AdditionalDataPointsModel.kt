package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel

/** Data points of the session reported beside the captured parts, such as the document's issuing country. */
@PersistWith("AdditionalDataPointsModel")
class AdditionalDataPointsModel : StaticModel {
    var issuingCountryCode: String? = null
}
