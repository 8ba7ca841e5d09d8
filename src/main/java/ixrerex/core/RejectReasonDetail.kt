/*
 * Pairs a label with a reason detail code and can be Java-serialized.
 */
package ixrerex.core

import java.io.Serializable

data class RejectReasonDetail(val label: String, val reasonDetailCode: String) : Serializable
