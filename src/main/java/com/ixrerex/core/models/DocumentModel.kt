/*
 * Holds the known documents, built from a JSON array by wrapping each object in a Document, and
 * looks one up by its code.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.data.document.Document
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.map
import org.json.JSONArray
import org.json.JSONObject

@PersistWith("DocumentModel")
data class DocumentModel(
    val documents: List<Document> = emptyList()
) : StaticModel {
    
    companion object {
        fun fromJson(jsonArray: JSONArray) = DocumentModel(
            documents = jsonArray.map { it: JSONObject -> parseDocument(it) }
        )

        fun parseDocument(it: JSONObject) =
            Document(it)
    }

    @Synchronized
    fun findByCode(code: String): Document? {
        // Returns the first document whose code matches. It returns null when none matches or the
        // list is empty, so later duplicates are never reached.
        return documents.find { it.code == code }
    }

}
