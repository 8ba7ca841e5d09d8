package com.ixrerex.core.credentials

import ixrerex.core.CredentialType

internal class CredentialCapabilityType {
    companion object {
        /**
         * Import CredentialCapabilityType from String
         * @param name Capability type represented as String
         * @return CredentialType matched from String
         */
        internal fun fromString(name: String?): CredentialType {
            // Matching is exact and case-sensitive. Null, lowercase or unrecognised names map to
            // UNKNOWN instead of throwing as valueOf would.
            return when (name) {
                "AUTHENTICATION" -> CredentialType.AUTHENTICATION
                "EXTRACTION" -> CredentialType.EXTRACTION
                "FRAUD_LOOKUPS" -> CredentialType.FRAUD_LOOKUPS
                "LIVENESS" -> CredentialType.LIVENESS
                "STORAGE" -> CredentialType.STORAGE
                "SIMILARITY" -> CredentialType.SIMILARITY
                else -> CredentialType.UNKNOWN
            }
        }
    }
}
