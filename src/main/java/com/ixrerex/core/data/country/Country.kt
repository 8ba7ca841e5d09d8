package com.ixrerex.core.data.country

import java.io.Serializable

/** A country the user picked, by its ISO 3166 alpha-3 code. */
class Country(val isoCode: String) : Serializable
