/*
 * Holds the CDN keys under which the plugin loads its two models and the classifier thresholds.
 */
package com.ixrerex.core.extraction.docfinder

internal const val CORNER_DETECTION_MODEL = "docfinderModel"

internal const val CLASSIFIER_MODEL = "classifierOnDeviceV2"

internal const val CLASSIFIER_THRESHOLDS = "classifierOnDeviceThresholds"
