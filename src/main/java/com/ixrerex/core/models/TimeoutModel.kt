/*
 * Holds one integer timeout per operation and builds it from a JSON object. Both the constructor
 * and fromJson use the same default for each field, so a model built from empty JSON matches
 * TimeoutModel(). The JSON keys match the property names except for two of them.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel

import org.json.JSONObject

@PersistWith("TimeoutModel")
data class TimeoutModel(
    val upload: Int = 20000,
    val uploadHighResolution: Int = 10000,
    val usability: Int = 15000,
    val finalize: Int = 10000,
    val extractdata: Int = 20000,
    val analytics: Int = 10000,
    val reporting: Int = 10000,
    val cdn: Int = 30000,
    val authentication: Int = 15000,
    val reusableIdLookUp: Int = 18000
) : StaticModel {
    companion object {
        /**
         * Reads "upload4K" into uploadHighResolution and "lookup" into reusableIdLookUp. A missing
         * key, or a value optInt cannot read as a number, keeps that field's default. For example,
         * {"cdn": 5000} gives cdn = 5000 and leaves every other field at its default.
         */
        fun fromJson(jsonObject: JSONObject) = TimeoutModel(
            upload = jsonObject.optInt(
                "upload",
                20000
            ),
            uploadHighResolution = jsonObject.optInt(
                "upload4K",
                10000

            ),
            usability = jsonObject.optInt(
                "usability",
                15000
            ),
            finalize = jsonObject.optInt(
                "finalize",
                10000
            ),
            extractdata = jsonObject.optInt(
                "extractdata",
                20000
            ),
            analytics = jsonObject.optInt(
                "analytics",
                10000
            ),
            reporting = jsonObject.optInt(
                "reporting",
                10000
            ),
            cdn = jsonObject.optInt(
                "cdn",
                30000
            ),
            authentication = jsonObject.optInt(
                "authentication",
                15000
            ),
            reusableIdLookUp = jsonObject.optInt(
                "lookup",
                18000
            )
        )
    }
}
