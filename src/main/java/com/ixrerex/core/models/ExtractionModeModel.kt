/*
 * Persisted switch for doc finder, which is enabled by default.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel

@PersistWith("ExtractionModeModel")
data class ExtractionModeModel(
    var docFinderEnabled: Boolean = true
) : StaticModel
