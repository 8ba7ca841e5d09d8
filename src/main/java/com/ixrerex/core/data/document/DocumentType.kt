package com.ixrerex.core.data.document

/** A kind of document the user can pick (physical or digital), named by its type. */
interface DocumentType : Comparable<DocumentType> {
    val type: String
}
