package com.ixrerex.core.extraction.docfinder.classifier

/** Kind of model a [Classifier] runs. */
enum class ModelType {
    CORNER_DETECTION,
    CLASSIFICATION
}
