/*
 * Pairs a credential type with an id as a serializable key that compares by value.
 */
package ixrerex.core

import java.io.Serializable

data class CredentialCapabilityKey(val type: CredentialType, val id: String) : Serializable {
    companion object {}

    override fun toString(): String = "CredentialCapability(type=$type, id=$id)"
}
