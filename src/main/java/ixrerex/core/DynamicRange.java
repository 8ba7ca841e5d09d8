/*
 * Value type pairing an encoding id with a bit depth, with shared constants for common
 * combinations and an HDR test. Equality and hashing use both numbers. toString adds an identity
 * hash and an encoding label taken from the companion, so two equal ranges still print
 * differently.
 */
package ixrerex.core;

import com.ixrerex.commons.camera.renderer.graphics.DynamicRange$Companion;

import app.facecapture.BoundsFormatter;

public final class DynamicRange {
    public final int bitDepth;
    public final int encoding;
    public static final DynamicRange$Companion companion = new DynamicRange$Companion(null);
    /**
     * Constructor arguments are (encoding, bitDepth), so each constant name lists the encoding and
     * then the depth; NO_RANGE has encoding 0 and depth 0.
     */
    public static final DynamicRange NO_RANGE = new DynamicRange(0, 0);
    public static final DynamicRange ENCODING_1_DEPTH_8 = new DynamicRange(1, 8);
    /**
     * SDR is the same instance as ENCODING_1_DEPTH_8, not a separate equal object.
     */
    public static final DynamicRange SDR = ENCODING_1_DEPTH_8;
    public static final DynamicRange ENCODING_2_DEPTH_10 = new DynamicRange(2, 10);
    public static final DynamicRange ENCODING_3_DEPTH_10 = new DynamicRange(3, 10);
    public static final DynamicRange ENCODING_4_DEPTH_10 = new DynamicRange(4, 10);
    public static final DynamicRange ENCODING_5_DEPTH_10 = new DynamicRange(5, 10);
    public static final DynamicRange ENCODING_6_DEPTH_10 = new DynamicRange(6, 10);
    public static final DynamicRange ENCODING_6_DEPTH_8 = new DynamicRange(6, 8);

    public DynamicRange(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    // True only for a 10-bit range whose encoding is not 0, 1 or 2.
    public final boolean isHdr() {
        int encoding = this.encoding;
        // Traces: ENCODING_3_DEPTH_10 passes every check and returns true; ENCODING_6_DEPTH_8
        // fails on depth 8; ENCODING_2_DEPTH_10 stops at this first test; a depth of 0 exits early
        // with false.
        if (encoding != 0 && encoding != 2) {
            int bitDepth = this.bitDepth;
            if (bitDepth == 0) {
                return false;
            }
            return (encoding == 1 || bitDepth != 10) ? false : true;
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof DynamicRange) {
            if (this.encoding == ((DynamicRange) other).encoding && this.bitDepth == ((DynamicRange) other).bitDepth) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both fields with the constant 1000003 in int arithmetic, which may overflow and
        // wrap; equal ranges always get equal hashes.
        return ((this.encoding ^ 1000003) * 1000003) ^ this.bitDepth;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DynamicRange@");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append("{encoding=");
        sb.append(DynamicRange$Companion._access$getEncodingLabel(companion, this.encoding));
        sb.append(", bitDepth=");
        return sb.append(this.bitDepth).append('}').toString();
    }
}
