/*
 * Builds a CredentialCapabilityKey from a JSON object.
 */
package com.ixrerex.core.credentials

import ixrerex.core.CredentialCapabilityKey

import org.json.JSONObject

internal class CredentialCapability {
    companion object {
        /**
         * Import CredentialCapability from JSON
         *
         * @param jsonObject JSON Object
         * @return [CredentialCapabilityKey]
         */
        internal fun fromJson(jsonObject: JSONObject): CredentialCapabilityKey {
            // optString yields an empty string for a missing key. A missing name therefore reaches
            // fromString as "" and becomes UNKNOWN, and a missing id becomes "".
            return CredentialCapabilityKey(
                type = CredentialCapabilityType.fromString(jsonObject.optString("name")),
                id = jsonObject.optString("id")
            )
        }
    }
}
