/*
 * Holds stateless helpers used as small building blocks: attaching numbered property objects to
 * Firebase FieldDescriptor builders, joining strings, combining integers arithmetically,
 * completing Result callbacks and releasing several kinds of resources. None of the methods keeps
 * state between calls; the only side effects are on the builders, maps, vectors and callbacks
 * passed in.
 */
package app.util

import com.google.firebase.encoders.FieldDescriptor
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.DERSequence
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.HashMap
import java.util.concurrent.TimeUnit

object Helpers {
    /**
     * Passes i to a fresh zzfa, attaches the object its zzb returns as a property of builder, and
     * returns the built descriptor.
     */
    fun buildIntTaggedField(i: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val v = com.google.android.gms.internal.mlkit_vision_barcode.zzfa()
        v.zza(i)
        return builder.withProperty(v.zzb()).build()
    }

    fun applyIntTaggedField(i: Int, builder: FieldDescriptor.Builder) {
        val v = com.google.android.gms.internal.mlkit_vision_barcode.zzfa()
        v.zza(i)
        builder.withProperty(v.zzb()).build()
    }

    fun logMessage(zzic: com.google.android.gms.measurement.internal.zzic, s: String) {
        zzic.zzaW().zze().zza(s)
    }

    fun buildEncodedField(i: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val v = com.google.android.gms.internal.mlkit_vision_common.zzae()
        v.zza(i)
        return builder.withProperty(v.zzb()).build()
    }

    /**
     * Maps value from a frame at origin into a scaled and shifted one; (5, 2, 3, 1) gives (5 - 2)
     * * 3 + 1 = 10.
     */
    fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
        return (value - origin) * scale + offset
    }

    /**
     * Adds the result of zzE(i) to the two given sizes; Int overflow wraps silently.
     */
    fun sumEncodedSizes(i: Int, first: Int, second: Int): Int {
        return com.google.android.gms.internal.measurement.zzada.zzE(i) + first + second
    }

    fun sumFourEncodedSizes(i: Int, first: Int, second: Int, third: Int): Int {
        return com.google.android.gms.internal.measurement.zzada.zzE(i) + first + second + third
    }

    /**
     * Long.hashCode folds the high and low 32 bits with xor, so for small non-negative l it equals
     * l; (1, 31, 2L) gives (1 + 2) * 31 = 93.
     */
    fun hashLongScaled(seed: Int, multiplier: Int, l: Long): Int {
        return (seed + l.hashCode()) * multiplier
    }

    /**
     * Finishes the property on the given builder and then returns a fresh builder named s, so
     * calls can be chained field by field.
     */
    fun applyTaggedFieldNamed(i: Int, builder: FieldDescriptor.Builder, s: String): FieldDescriptor.Builder {
        val v = com.google.android.gms.internal.mlkit_common.zzay()
        v.zza(i)
        builder.withProperty(v.zzb()).build()
        return FieldDescriptor.builder(s)
    }

    fun buildNamedTaggedField(i: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val v = com.google.android.gms.internal.mlkit_common.zzay()
        v.zza(i)
        return builder.withProperty(v.zzb()).build()
    }

    /**
     * The zzh.zza check runs on the name, i and list before indexing; list[index] still throws if
     * index is out of range.
     */
    fun getValidatedListItem(zzbk: com.google.android.gms.internal.measurement.zzbk, i: Int, list: List<Any?>, index: Int): Any? {
        com.google.android.gms.internal.measurement.zzh.zza(zzbk.name(), i, list)
        return list[index]
    }

    /**
     * HashMap permits a null key, so s may be null; result is returned unchanged and does not
     * depend on the map.
     */
    fun putByteAndReturn(b: Byte, map: HashMap<Short?, Byte>, s: Short?, result: Short): Short {
        map[s] = b
        return result
    }

    /**
     * The character goes at the end, not between the parts; ('/', "a", "b") gives "ab/".
     */
    fun appendCharSeparated(c: Char, first: String, second: String): String {
        return StringBuilder(first).append(second).append(c).toString()
    }

    @JvmStatic
    fun appendHexString(i: Int, stringBuilder: StringBuilder): String {
        stringBuilder.append(Integer.toHexString(i))
        return stringBuilder.toString()
    }

    /**
     * Despite the name, s comes first; ("id" with 7L) gives "id7".
     */
    fun prefixWithLong(l: Long, s: String): String {
        return StringBuilder(s).append(l).toString()
    }

    @JvmStatic
    fun concatStrings(first: String, second: String): String {
        return first + second
    }

    /**
     * Copies the builder's content after s, leaving the builder itself unchanged.
     */
    fun prefixBuilder(stringBuilder: StringBuilder, s: String): String {
        return StringBuilder(s).append(stringBuilder).toString()
    }

    /**
     * Mutates the caller's builder; a builder holding "x" with true and "!" becomes "xtrue!".
     */
    fun appendBoolAndString(stringBuilder: StringBuilder, flag: Boolean, s: String): String {
        stringBuilder.append(flag)
        stringBuilder.append(s)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun newStringBuilder(s: String): StringBuilder {
        return StringBuilder().append(s)
    }

    /**
     * string is added to vector, while the returned sequence holds the current contents of
     * elements.
     */
    fun addOctetAndSequence(vector: ASN1EncodableVector, string: ASN1OctetString, elements: ASN1EncodableVector): DERSequence {
        vector.add(string)
        return DERSequence(elements)
    }

    fun applyEncodedField(i: Int, builder: FieldDescriptor.Builder) {
        val v = com.google.android.gms.internal.mlkit_common.zzay()
        v.zza(i)
        builder.withProperty(v.zzb()).build()
    }

    fun resumeWithResult(value: Unit, callback: (Result<Unit>) -> Unit) {
        callback(Result.success(value))
    }

    fun logWarning(zzic: com.google.android.gms.measurement.internal.zzic, s: String) {
        zzic.zzaW().zzb().zza(s)
    }

    fun resumeWithError(error: io.flutter.plugins.webviewflutter.AndroidWebKitError, callback: (Result<Unit>) -> Unit) {
        callback(Result.failure(error))
    }

    /**
     * A null argument matches none of the type checks and ends in IllegalArgumentException.
     */
    fun closeResource(closeable: AutoCloseable?) {
        if (closeable is AutoCloseable) {
            closeable.close()
        } else if (closeable is java.util.concurrent.ExecutorService) {
            run {
                // The shared common pool is never shut down here.
                if (closeable!= java.util.concurrent.ForkJoinPool.commonPool()) {
                    var interrupted = false
                    if (!closeable.isTerminated()) {
                        closeable.shutdown()
                        // Waits in one-day slices until the executor terminates; the first
                        // interrupt escalates to shutdownNow, and any later interrupt only repeats
                        // the wait.
                        while (true) {
                            try {
                                if (closeable.awaitTermination(1, TimeUnit.DAYS)) {
                                    break
                                }
                            } catch (e: InterruptedException) {
                                if (!interrupted) {
                                    interrupted = true
                                    closeable.shutdownNow()
                                }
                            }
                        }
                        if (interrupted) {
                            // Restores the interrupt flag that the catch block consumed, so
                            // callers can still observe the interruption.
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            }
        } else if (closeable is android.content.res.TypedArray) {
            closeable.recycle()
        } else if (closeable is android.media.MediaMetadataRetriever) {
            closeable.release()
        } else if (closeable is android.media.MediaDrm) {
            closeable.release()
        } else {
            // Any type not listed above is rejected with an exception instead of being ignored.
            throw IllegalArgumentException()
        }
    }

    fun resumeWithWebError(first: String, second: String, third: String, callback: (Result<Unit>) -> Unit) {
        callback(Result.failure(io.flutter.plugins.webviewflutter.AndroidWebKitError(first, second, third)))
    }

    fun isPublicMethod(method: Method): Boolean {
        return Modifier.isPublic(method.getModifiers())
    }

    /**
     * (3, 4, 5) gives (3 + 4) * 5 = 35; overflow wraps.
     */
    fun hashCombine(value: Int, offset: Int, multiplier: Int): Int {
        return (value + offset) * multiplier
    }

    /**
     * (3, 5, 1, 2) gives 3 * 5 + 1 + 2 = 18; overflow wraps.
     */
    fun linearHash(value: Int, multiplier: Int, first: Int, second: Int): Int {
        return value * multiplier + first + second
    }

    /**
     * Same chaining pattern as applyTaggedFieldNamed but with the zzfa property type: the current
     * builder is finished and a new builder named s is returned.
     */
    fun applyNamedEncodedField(i: Int, builder: FieldDescriptor.Builder, s: String): FieldDescriptor.Builder {
        val v = com.google.android.gms.internal.mlkit_vision_barcode.zzfa()
        v.zza(i)
        builder.withProperty(v.zzb()).build()
        return FieldDescriptor.builder(s)
    }
}
