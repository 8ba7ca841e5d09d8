/*
 * Holds protected name strings that are decoded once, when the object is first used, and exposes
 * them through named getters. It also builds the JSON override config that DaClientInitializer
 * passes to the client. That JSON has a single node entry named CameraLiveness, whose settings
 * come from the model's maxFrames, minSequenceLen and threshold.
 */
package ixrerex.liveness

import com.ixrerex.commons.obfuscate.StringDeobfuscator
import com.ixrerex.core.camera.CameraDataSettingsModel
import org.json.JSONArray
import org.json.JSONObject

object LivenessRequestBuilder {
    /**
     * JvmField exposes each decoded value to Java callers as a plain static field instead of
     * through a getter.
     */
    @JvmField
    val FIRST_PROTECTED_STRING = StringDeobfuscator.deobfuscate(byteArrayOf(), -4268798148768836713)

    @JvmField
    val SECOND_PROTECTED_STRING = StringDeobfuscator.deobfuscate(byteArrayOf(), 8498353609164873075)

    @JvmField
    val THIRD_PROTECTED_STRING = StringDeobfuscator.deobfuscate(byteArrayOf(), -5324389092922877353)

    @JvmField
    val FOURTH_PROTECTED_STRING = StringDeobfuscator.deobfuscate(byteArrayOf(), 6286283154445412598)

    @JvmField
    val FIFTH_PROTECTED_STRING = StringDeobfuscator.deobfuscate(byteArrayOf(), 5789585152299709926)

    @JvmField
    val SIXTH_PROTECTED_STRING = StringDeobfuscator.deobfuscate(byteArrayOf(), 3798093923438171162)

    @JvmField
    val SEVENTH_PROTECTED_STRING = StringDeobfuscator.deobfuscate(byteArrayOf(), -4268798148768836713)

    @JvmField
    val EIGHTH_PROTECTED_STRING = StringDeobfuscator.deobfuscate(byteArrayOf(), 615974917615655100)

    // Attribute and JSON names of the camera-liveness status that CameraData reads, in the order
    // of the protected strings above.
    val payload get() = FIRST_PROTECTED_STRING
    /**
     * These getters return the stored fields on each read, so no decoding is repeated.
     */
    val flag get() = SECOND_PROTECTED_STRING
    val sequence get() = THIRD_PROTECTED_STRING
    val statistics get() = FOURTH_PROTECTED_STRING
    val id get() = FIFTH_PROTECTED_STRING
    val count get() = SIXTH_PROTECTED_STRING
    val startTime get() = SEVENTH_PROTECTED_STRING
    val endTime get() = EIGHTH_PROTECTED_STRING

    /**
     * For example, maxFrames 10, minSequenceLen 3 and threshold 0.5 yield a nodes array with one
     * CameraLiveness object whose settings hold max_frames 10, min_seq_len 3 and threshold 0.5.
     * The keys are fixed here, and the values come straight from the model.
     */
    fun buildRequestJson(model: CameraDataSettingsModel): String =
        JSONObject()
            .put(
                "nodes",
                JSONArray().put(
                    JSONObject()
                        .put("nodeName", "CameraLiveness")
                        .put(
                            "settings",
                            JSONObject()
                                .put("max_frames", model.maxFrames)
                                .put("min_seq_len", model.minSequenceLen)
                                .put("threshold", model.threshold),
                        ),
                ),
            ).toString()
}
