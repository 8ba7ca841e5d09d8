// Stand-in for the renamed libyuv image library's buffer allocation (not served): plain direct ByteBuffers.
@file:JvmName("Buffers")
package buffers

import image.BufferSpec
import java.nio.ByteBuffer

/** One direct buffer for all specs; returns a slice per spec, then the whole buffer last. */
fun allocateBuffers(specs: List<BufferSpec>): List<ByteBuffer> {
    val whole = ByteBuffer.allocateDirect(specs.sumOf { it.size })
    var offset = 0
    val slices = specs.map { spec ->
        whole.duplicate().apply { position(offset); limit(offset + spec.size) }.slice().also { offset += spec.size }
    }
    return slices + whole
}
