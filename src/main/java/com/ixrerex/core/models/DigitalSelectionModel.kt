package com.ixrerex.core.models

import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.digitaldocument.DigitalDocumentType

/** A selected digital identity document. */
class DigitalSelectionModel internal constructor(
    country: Country,
    internal val digitalDocumentType: DigitalDocumentType
) : SelectionModel(country)
