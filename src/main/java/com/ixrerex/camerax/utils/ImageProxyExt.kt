/*
 * Turns camera ImageProxy frames into byte arrays. nv21Bytes packs the separate Y, U and V planes
 * into one NV21 buffer: luma rows first, then interleaved VU pairs. It uses a single bulk copy
 * when the V and U planes prove to share memory, and getAddr supports that test by reading a
 * direct buffer's native address through reflection.
 */
package com.ixrerex.camerax.utils

import com.ixrerex.commons.camera.Size
import com.ixrerex.core.util.ReflectionUtil
import java.nio.Buffer
import java.nio.ByteBuffer
import z.ImageProxy

internal val ImageProxy.nv21Bytes: ByteArray
    get() {
        // Luma needs width*height bytes and chroma half as many; for 640x480 that is 307200 +
        // 153600 = 460800 bytes.
        val nv21 = ByteArray(height * width / 4 * 2 + width * height)

        val yBuff = planes[0].buffer
        val uBuff = planes[1].buffer
        val vBuff = planes[2].buffer

        var rowStride = planes[0].rowStride

        var pos = 0

        // Unpadded rows are copied in one get; otherwise each row is read from its stride offset
        // so that row padding is skipped.
        if (rowStride == width) {
            yBuff.get(nv21, 0, width * height)
            pos = width * height
        } else {
            // Starting one stride below zero lets the loop add the stride first, so the first row
            // is read from position 0.
            var yBufferPos = -rowStride.toLong()
            while (pos < width * height) {
                yBufferPos += rowStride.toLong()
                yBuff.position(yBufferPos.toInt())
                yBuff.get(nv21, pos, width)
                pos += width
            }
        }

        // The V plane's strides are used for both chroma planes.
        rowStride = planes[2].rowStride
        val pixelStride = planes[2].pixelStride

        // Overlapping planes are only possible with interleaved chroma (pixel stride 2) and
        // unpadded rows.
        if (pixelStride == 2 && rowStride == width) {
            // maybe V and U planes overlap as per NV21, which means uBuff[i] == vBuff[i + 1]
            // test if so:
            val uAddress = getAddr(uBuff)
            val vAddress = getAddr(vBuff)
            val vuPlanesOverlap =
                if (uAddress != -1L && vAddress != -1L)
                    uAddress == vAddress + 1
                else {
                    // Without readable addresses, the code writes an inverted byte into V at index
                    // 1 and checks whether U at index 0 now holds it. The original byte is then
                    // put back. Read-only buffers and exceptions count as no overlap.
                    if (vBuff.isReadOnly) false
                    else {
                        val savePixel: Byte = vBuff.get(1)
                        val tempPixel = savePixel.toInt().inv().toByte()

                        try {
                            vBuff.put(1, tempPixel)
                            val overlap = uBuff.get(0) == tempPixel
                            vBuff.put(1, savePixel)
                            overlap
                        } catch (ex: Exception) {
                            false
                        }
                    }
                }

            // When the planes overlap, one V byte followed by the whole U buffer already forms the
            // interleaved VU sequence.
            if (vuPlanesOverlap) {
                vBuff.position(0)
                uBuff.position(0)
                vBuff.get(nv21, pos, 1)
                uBuff.get(nv21, pos + 1, uBuff.remaining())

                return nv21 // shortcut
            }
        }

        // General path: each 2x2 pixel block gets V then U, read at the same offset in both
        // planes; for example, row 1, col 3 with pixel stride 2 and row stride 640 reads offset
        // 646.
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                val vuPos = col * pixelStride + row * rowStride
                nv21[pos++] = vBuff.get(vuPos)
                nv21[pos++] = uBuff.get(vuPos)
            }
        }

        return nv21
    }

/**
 * Returns -1 for non-direct buffers or when reading the field fails.
 */
internal fun getAddr(buffer: ByteBuffer): Long {
    var data: Long = -1
    try {
        if (!buffer.isDirect) {
            return data
        }
        data = (ReflectionUtil.getMember(Buffer::class.java, "address", buffer, true) as Number).toLong()
    } catch (e: Exception) {
        // address not readable, -1 is returned
    }
    return data
}

internal val ImageProxy.singlePlaneByteArray: ByteArray
    get() {
        // Rewinding first makes the copy start at position 0 and read capacity bytes; with no
        // planes, an empty array is returned.
        planes.firstOrNull()?.buffer?.let {
            val value = ByteArray(it.capacity())
            it.rewind()
            it.get(value)
            return value
        }

        return ByteArray(0)
    }

internal fun ImageProxy.getSize(): Size = Size(this.width, this.height)
