package com.ixrerex.core.models

/** One backend call: the call class, its data and the scan part / content it belongs to. */
class ApiCallDataModel<T>(
    val call: Class<T>,
    val data: Map<String, Any?> = emptyMap(),
    val contentId: String? = null,
    val scanPartId: String? = null,
)
