/*
 * Models image metadata as a sealed hierarchy: the base asJson writes flash, and Tilted appends
 * angle to that object, so Tilted(90, true) gives flash true and angle 90.
 */
package com.ixrerex.commons.camera

import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

sealed class ImageMetadata(open val flash: Boolean) : Serializable {

    data class Tilted(val angle: Int, override val flash: Boolean) : ImageMetadata(flash) {

        @Throws(JSONException::class)
        override fun asJson(): JSONObject {
            return super.asJson().put("angle", angle)
        }
    }

    @Throws(JSONException::class)
    open fun asJson(): JSONObject {
        return JSONObject().put("flash", flash)
    }
}
