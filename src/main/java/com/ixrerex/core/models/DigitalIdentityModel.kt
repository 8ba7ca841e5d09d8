package com.ixrerex.core.models

import org.json.JSONObject

/** Answer of the digital identity start call: the page the user verifies on. */
class DigitalIdentityModel(val url: String = "") {
    companion object {
        fun fromJson(json: JSONObject) = DigitalIdentityModel(json.optString("url", ""))
    }
}
