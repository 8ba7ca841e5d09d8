package com.ixrerex.core.models

import com.ixrerex.core.data.country.Country
import java.io.Serializable

/** What the user selected for an ID credential: the country and, in subclasses, the document. */
sealed class SelectionModel(val country: Country) : Serializable
