package com.ixrerex.core.data.document

/** ICAO 9303 size format of a document (TD1 card, TD2, TD3 passport booklet), NONE when unknown. */
enum class DocumentFormat { NONE, TD1, TD2, TD3 }
