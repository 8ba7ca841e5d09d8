/*
 * Serializable list of document types; hashCode uses only types, and enabled is declared outside
 * the constructor, so equals ignores it.
 */
package ixrerex.core

import java.io.Serializable

internal data class PhysicalDocumentFilter(
    val types: ArrayList<String?>?
) : Serializable {
    var enabled = true

    override fun hashCode(): Int = (types?.hashCode() ?: 0) * 31

    override fun toString(): String = "PhysicalDocumentFilter(types=$types, variant=null)"
}
