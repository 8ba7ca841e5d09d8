/*
 * Holds a sparse array as two parallel lists, keys and values, in a shape kotlinx.serialization
 * can encode. The first static block creates the companion and the serializer table. The second
 * builds the descriptor with two required elements in the order keys, values. The constructor
 * checks a presence bit mask so that both elements must have been read.
 */
package app.sparse;

import androidx.savedstate.serialization.serializers.SparseArraySerializer$SparseArraySurrogate$Companion;

import app.bridge.ServiceProvider;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

@Serializable
public final class SparseArraySurrogate<T> {

    @NotNull
    public static final SparseArraySerializer$SparseArraySurrogate$Companion Companion;
    public static final Lazy[] serializers;
    public static final PluginGeneratedSerialDescriptor DESCRIPTOR;

    @NotNull
    public final List<Integer> keys;

    @NotNull
    public final List<T> values;

    static {
        SparseArraySerializer$SparseArraySurrogate$Companion sparseArraySerializer$SparseArraySurrogate$Companion =
            new SparseArraySerializer$SparseArraySurrogate$Companion(null);
        Companion = sparseArraySerializer$SparseArraySurrogate$Companion;
        LazyThreadSafetyMode publication = LazyThreadSafetyMode.PUBLICATION;
        // There is one entry per element in descriptor order: keys get a lazily created entry and
        // values get null. With PUBLICATION, concurrent first accesses may each run the
        // initializer, but only one result is kept.
        Lazy[] serializerArray = {
            LazyKt.lazy(publication, new ServiceProvider(11)),
            null
        };
        serializers = serializerArray;
    }

    public SparseArraySurrogate(int mask, @NotNull List<Integer> keys, @NotNull List<? extends T> values) {
        PluginGeneratedSerialDescriptor descriptor = SparseArraySurrogate.DESCRIPTOR;
        // Bit 0 marks keys and bit 1 marks values, so 3 means both are present. For example, a
        // mask of 1 gives 1 & 3 = 1, which is not 3, so a missing-field exception is raised for
        // values.
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, descriptor);
            throw null;
        }
        this.keys = keys;
        this.values = (List<T>) values;
    }

    static {
        // The element count of 2 and the order of addElement calls must match the mask bits and
        // the serializers array.
        PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor(
            "androidx.savedstate.serialization.serializers.SparseArraySerializer.SparseArraySurrogate",
            null,
            2);
        // false marks the element as not optional, so it must be present when decoding.
        descriptor.addElement("keys", false);
        descriptor.addElement("values", false);
        DESCRIPTOR = descriptor;
    }
}
