package com.ixrerex.sdk.document

/** Kinds of physical identity documents. */
enum class IxrerexDocumentType { PASSPORT, DRIVING_LICENSE, ID_CARD, VISA; companion object }
