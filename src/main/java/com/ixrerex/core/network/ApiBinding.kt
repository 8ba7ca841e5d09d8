package com.ixrerex.core.network

import com.ixrerex.core.models.ApiCallDataModel

/** Receives the answers (or failures) of the backend calls whose classes it lists. */
interface ApiBinding {
    val bindingClasses: Array<Class<*>>
    fun onResult(apiCallDataModel: ApiCallDataModel<*>, result: Any?)
    fun onError(apiCallDataModel: ApiCallDataModel<*>, throwable: Throwable)
}
