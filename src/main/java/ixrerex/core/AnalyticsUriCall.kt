package ixrerex.core

import com.ixrerex.commons.obfuscate.StringDeobfuscator
import com.ixrerex.core.api.calls.AnalyticsCall
import com.ixrerex.core.models.ApiCallDataModel

internal class AnalyticsUriCall(apiCallSettings: ApiCallSettings, model: ApiCallDataModel<*>) : AnalyticsCall(apiCallSettings, model) {

    /**
     * As a getter with no backing field, the address is rebuilt on every read, so later reads pick
     * up any change to ApiEndpoints.analyticsUrl.
     */
    override val uri: String
        get() = ApiEndpoints.analyticsUrl + StringDeobfuscator.deobfuscate(byteArrayOf(), -8890451435662554744L)
}
