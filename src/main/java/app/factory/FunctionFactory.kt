/*
 * Turns one untyped argument into a model, state or descriptor object, choosing the conversion by
 * the integer kind fixed at construction. Each kind casts p1 to the type it expects and either
 * calls a parser, a factory or a constructor, or returns p1 unchanged, so the same class can serve
 * as many different (Any?) -> Any? callbacks. List inputs are read by position, so callers must
 * pass the elements in the order each branch reads them. A wrong type makes the cast throw
 * ClassCastException, and a list that is too short throws IndexOutOfBoundsException.
 */
package app.factory

import android.content.Context
import androidx.compose.foundation.gestures.Orientation
import androidx.lifecycle.P_2
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.core.models.CameraChallengeModel
import com.ixrerex.core.models.ConsentModel
import com.ixrerex.core.models.DocumentModel
import com.ixrerex.core.models.LivenessSettingsModelLambda
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.models.SupplementalImageConfig
import com.ixrerex.core.models.SupplementalImageModel
import com.ixrerex.core.models.automation.RejectReason
import com.ixrerex.defaultui.IxrerexActivityLambda
import com.ixrerex.defaultui.view.RejectFragment
import descriptors.DescriptorBuilder
import drag.DragState
import expandable.ExpandableBuilder
import expandable.ExpandableElement
import expandable.ExpandableHolder
import expandable.ExpandableState
import expandable.OffsetState
import frames.VideoFrame
import grid.GridSpan
import header.HeaderListProvider
import header.HeaderState
import ints.IntValue
import jsonelements.DeferredDescriptor
import longs.LongValue
import options.FactoryOptions
import org.json.JSONObject
import app.grid.StaggeredGridState
import suppliers.DescriptorSupplier

class FunctionFactory(val kind: Int): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> IntValue(p1 as Int)
        1 -> FirebaseSessionsComponent.MainModule.Companion.c(p1 as androidx.datastore.core.b_2)
        2 -> RejectFragment.f(p1 as Context)
        3 -> ThresholdModel.parseOverride(p1 as JSONObject)
        // Both positions go through Number.toInt, so an Int, a Long or a Double is accepted, and a
        // Double is truncated; [3.7, 2] gives spans 3 and 2.
        4 -> (p1 as List<*>).let { list ->
            GridSpan(
                (list[0] as Number).toInt(),
                (list[1] as Number).toInt(),
                P_2()
            )
        }
        // Same reading of the two positions as kind 4; only the third constructor argument
        // differs.
        5 -> (p1 as List<*>).let { list ->
            GridSpan(
                (list[0] as Number).toInt(),
                (list[1] as Number).toInt(),
                androidx.compose.foundation.lazy.grid.b_2(null)
            )
        }
        // Both elements must already be IntArray instances; they are not converted from other
        // number types.
        6 -> (p1 as List<*>).let { list ->
            StaggeredGridState(
                list[0] as IntArray,
                list[1] as IntArray
            )
        }
        // Kinds 7 and 8 are identity mappings that return the argument as given, including null.
        7 -> p1
        8 -> p1
        // Expects [index: Int, offset: Float, ...]; these casts are exact, so a Double offset or a
        // Long index throws rather than being converted.
        9 -> (p1 as List<*>).let { list ->
            val index = list[0] as Int
            val offset = list[1] as Float
            // The provider gets the whole list, not just the remaining elements, so positions 0
            // and 1 are visible to it as well.
            val provider = HeaderListProvider(0, list)
            HeaderState(offset, index).apply {
                valueState = androidx.compose.runtime.h_2.o(provider)
            }
        }
        10 -> CameraChallengeModel.parseConfig(p1 as JSONObject)
        11 -> ConsentModel.fromJson(p1 as JSONObject)
        12 -> DocumentModel.parseDocument(p1 as JSONObject)
        13 -> LivenessSettingsModelLambda.a(p1 as Double)
        // Unlike the neighbouring JSON kinds, this one takes the raw JSON text and parses it here,
        // so malformed text throws JSONException.
        14 -> SettingsModel.fromJson(JSONObject(p1 as String))
        15 -> SupplementalImageConfig.parseImage(p1 as JSONObject)
        16 -> SupplementalImageModel.parseImageConfig(p1 as JSONObject)
        // The second element chooses the axis: true gives Vertical and false gives Horizontal, so
        // [12f, true] yields a vertical DragState at 12f.
        17 -> (p1 as List<*>).let { list ->
            val orientation = if (list[1] as Boolean) {
                Orientation.Vertical
            } else {
                Orientation.Horizontal
            }
            DragState(
                orientation,
                list[0] as Float
            )
        }
        18 -> RejectReason.parseDetail(p1 as JSONObject)
        // Registers five named elements on the builder in a fixed order, pairing each name with a
        // DescriptorSupplier numbered 18 through 22 in sequence; the branch returns Unit, so it
        // works by changing the builder.
        19 -> (p1 as DescriptorBuilder).let {
            DescriptorBuilder.addElement(
                it,
                "JsonPrimitive",
                DeferredDescriptor(
                    DescriptorSupplier(
                        18
                    )
                )
            )
            DescriptorBuilder.addElement(
                it,
                "JsonNull",
                DeferredDescriptor(
                    DescriptorSupplier(
                        19
                    )
                )
            )
            DescriptorBuilder.addElement(
                it,
                "JsonLiteral",
                DeferredDescriptor(
                    DescriptorSupplier(
                        20
                    )
                )
            )
            DescriptorBuilder.addElement(
                it,
                "JsonObject",
                DeferredDescriptor(
                    DescriptorSupplier(
                        21
                    )
                )
            )
            DescriptorBuilder.addElement(
                it,
                "JsonArray",
                DeferredDescriptor(
                    DescriptorSupplier(
                        22
                    )
                )
            )
            Unit
        }
        // Renders one map entry as key:value, where the key goes through JsonPrimitive so it is
        // quoted and escaped, and the value uses its own toString; the entry ("a", 1) becomes
        // "a":1.
        20 -> (p1 as Map.Entry<*, *>).let { entry ->
            val key = entry.key as String
            val value = entry.value
            val builder = StringBuilder()
            builder.append(kotlinx.serialization.json.JsonPrimitive(key))
            builder.append(':').append(value).toString()
        }
        // Safe cast: any other type, or null, yields null instead of throwing.
        21 -> p1 as? kotlinx.coroutines.x_2
        22 -> LongValue(p1 as Long)
        23 -> IxrerexActivityLambda.q(p1 as androidx.navigation.b_2)
        24 -> IxrerexActivityLambda.m(p1 as androidx.navigation.b_2)
        // Returns the new builder after pushing the two list numbers, truncated to Int, into its
        // first and second fields.
        25 -> (p1 as List<*>).let { list ->
            ExpandableBuilder().apply {
                first.update((list[0] as Number).toInt())
                second.update((list[1] as Number).toInt())
            }
        }
        26 -> (p1 as List<*>).let { list ->
            OffsetState(
                (list[0] as Number).toFloat(),
                (list[1] as Number).toFloat(),
                (list[2] as Number).toFloat()
            )
        }
        // Only the first element is read and it is passed through uncast, so it may be any value,
        // including null.
        27 -> (p1 as List<*>).let { list ->
            ExpandableHolder(
                VideoFrame(
                    list[0]
                )
            )
        }
        // Kind 28 uses the one-argument constructor; every other kind, including 29 from the
        // three-argument constructor, reaches the else branch, which also passes 0.
        28 -> ExpandableElement(p1 as ExpandableState)
        else -> ExpandableElement(p1 as ExpandableState, 0)
    }

    /**
     * The three arguments are discarded; the instance always behaves as kind 29, which falls into
     * the else branch of invoke.
     */
    constructor(first: Function1<*, *>, second: Function1<*, *>, options: FactoryOptions) : this(29)

    /**
     * Both arguments are discarded and the instance is fixed to kind 27.
     */
    constructor(first: androidx.compose.animation.core.a_2, second: androidx.compose.animation.core.a_2) : this(27)

    /**
     * source is not stored or read; only kind affects behaviour.
     */
    constructor(source: Any?, kind: Int) : this(kind)
}
