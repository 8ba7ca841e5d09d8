// Stand-in for CameraX's DynamicRange under a renamed name (core.ColorRange; CameraX is not served): an encoding and bit depth.
package core;

public final class ColorRange {
    public final int encoding;
    public final int bitDepth;

    public ColorRange(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
