// Stands in for the Toyger engine's camera frame (native liveness SDK, not available): RGB pixels with size and rotation.
package com.alipay.zoloz.toyger.algorithm;

import java.nio.ByteBuffer;

public class TGFrame {
    /** Packed RGB, three bytes per pixel. */
    public ByteBuffer rgbData;
    public int width;
    public int height;
    public int rotation;

    public TGFrame(ByteBuffer rgbData, int width, int height, int rotation) {
        this.rgbData = rgbData;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /** A copy with its own pixel buffer. */
    public TGFrame deepClone() {
        byte[] copy = new byte[rgbData.capacity()];
        ByteBuffer source = rgbData.duplicate();
        source.clear();
        source.get(copy);
        return new TGFrame(ByteBuffer.wrap(copy), width, height, rotation);
    }
}
