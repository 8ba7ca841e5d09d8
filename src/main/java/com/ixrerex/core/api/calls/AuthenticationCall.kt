package com.ixrerex.core.api.calls

import com.ixrerex.commons.obfuscate.StringDeobfuscator
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.AuthenticationModel
import ixrerex.core.ApiCall2
import ixrerex.core.ApiCallSettings
import ixrerex.core.ApiEndpoints

class AuthenticationCall(
    apiCallSettings: ApiCallSettings,
    apiCallDataModel: ApiCallDataModel<*>
) : ApiCall2(apiCallSettings, apiCallDataModel) {

    /**
     *  Data to populate parameters.
     */
    override val request: String get() = ""

    /**
     *  Returns the URL by appending the specific API endpoint to the base endpoint.
     */
    override val uri: String get() = ApiEndpoints.baseUrl + StringDeobfuscator.deobfuscate(byteArrayOf(), -3282894363905964772L)

    /**
     *  Converts the string response from REST endpoint to model object.
     */
    override fun parseResponse(plainTextAnswer: String): AuthenticationModel {
        return AuthenticationModel.fromString(plainTextAnswer)
    }
}
