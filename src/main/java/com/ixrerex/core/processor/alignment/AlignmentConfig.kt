/*
 * Bundles the margins and docfinder settings that checkDocumentPosition reads; both margins
 * default to zero.
 */
package com.ixrerex.core.processor.alignment

import com.ixrerex.core.models.DocfinderSettingsModel

data class AlignmentConfig(
    val horizontalMargin: Float = 0.0f,
    val verticalMargin: Float = 0.0f,
    val docfinderSettingsModel: DocfinderSettingsModel = DocfinderSettingsModel()
)
