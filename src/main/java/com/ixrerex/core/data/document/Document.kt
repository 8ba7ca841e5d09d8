/*
 * Wraps a document's code, name and page limit read from JSON; equality, hashing and ordering go
 * by code alone, so entries with the same code collapse in sets.
 */
package com.ixrerex.core.data.document

import org.json.JSONObject
import java.io.Serializable

class Document(jsonObject: JSONObject) : Comparable<Document>, Serializable {

    override fun equals(other: Any?): Boolean {
        return other is Document && code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    val code: String = jsonObject.getString("code")

    val name: String = jsonObject.getString("name")

    /**
     * An absent maxPages reads as 30.
     */
    val maxPages: Int = jsonObject.optInt("maxPages", 30)

    override fun compareTo(other: Document): Int {
        return code.compareTo(other.code)
    }
}
