/*
 * Turns a byte array back into UTF-8 text by XORing it with a seeded pseudo-random byte stream.
 */
package com.ixrerex.commons.obfuscate

import java.util.Random
import kotlin.experimental.xor
import kotlin.text.Charsets

object StringDeobfuscator {
    @JvmStatic
    fun deobfuscate(input: ByteArray, seed: Long): String {
        val random = ByteArray(input.size)
        // java.util.Random yields the same byte sequence for the same seed, so the mask is
        // reproducible.
        Random(seed).nextBytes(random)

        return input.mapIndexed { index: Int, byte: Byte ->
            byte xor random[index]
        }.toByteArray().toString(Charsets.UTF_8)
    }
}
