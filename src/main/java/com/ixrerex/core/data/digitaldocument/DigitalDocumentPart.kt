/*
 * Parses one part entry from JSON into a credential part, an extraction ScanMode and its options,
 * and fails on a bad entry.
 */
package com.ixrerex.core.data.digitaldocument

import com.ixrerex.core.data.ScanMode
import com.ixrerex.sdk.enums.IxrerexCredentialPart

import java.io.Serializable

import org.json.JSONObject

class DigitalDocumentPart(jsonObject: JSONObject) : Serializable {
    val part: IxrerexCredentialPart
    val extraction: ScanMode
    val options: DigitalDocumentOptions

    init {
        // A missing key makes getString throw a JSONException. An unknown name makes valueOf throw
        // an IllegalArgumentException.
        part = IxrerexCredentialPart.valueOf(jsonObject.getString("part"))
        extraction = jsonObject.getString("extraction").let {
            // ScanMode has no PDF constant, so "PDF" is mapped to FILE.
            if (it == "PDF") {
                ScanMode.FILE
            } else {
                ScanMode.valueOf(it)
            }
        }
        // An absent options object yields all-null defaults.
        options = jsonObject.optJSONObject("options")
            ?.let { DigitalDocumentOptions.fromJson(it) } ?: DigitalDocumentOptions()
    }
}
