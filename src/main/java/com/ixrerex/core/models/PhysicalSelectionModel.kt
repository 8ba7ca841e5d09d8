/*
 * Physical-document selection: the country, passed to SelectionModel, plus the document type and
 * variant.
 */
package com.ixrerex.core.models

import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.document.DocumentVariant
import com.ixrerex.core.data.document.PhysicalDocumentType

class PhysicalSelectionModel(
    country: Country,
    val physicalDocumentType: PhysicalDocumentType,
    val variant: DocumentVariant
) : SelectionModel(country)
