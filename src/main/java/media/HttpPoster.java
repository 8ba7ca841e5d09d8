package media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** Codec choice and NV21 frame conversion of the willingness video recorder. */
public final class HttpPoster {
    private HttpPoster() {
    }

    /** The first codec (an encoder unless decoder is set) that handles the mime type, or null. */
    public static MediaCodecInfo selectCodec(String mime, boolean decoder) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() == decoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return info;
                }
            }
        }
        return null;
    }

    public static boolean isColorFormatSupported(MediaCodecInfo info, String mime, int colorFormat) {
        if (info == null) {
            return false;
        }
        for (int format : info.getCapabilitiesForType(mime).colorFormats) {
            if (format == colorFormat) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rotates (0/90/180/270) and scales an NV21 camera frame into dst as YUV 4:2:0 of dstWidth x
     * dstHeight: semi-planar U/V (colour format 21) or planar U then V (19). The work buffer is not
     * needed for this nearest-pixel conversion.
     */
    public static void convertFrame(byte[] src, int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                    int rotation, int colorFormat, byte[] work, byte[] dst) {
        boolean swap = rotation == 90 || rotation == 270;
        int rotWidth = swap ? srcHeight : srcWidth;
        int rotHeight = swap ? srcWidth : srcHeight;
        int frame = srcWidth * srcHeight;
        int dstFrame = dstWidth * dstHeight;
        for (int y = 0; y < dstHeight; y++) {
            for (int x = 0; x < dstWidth; x++) {
                int[] p = sourcePoint(x * rotWidth / dstWidth, y * rotHeight / dstHeight, srcWidth, srcHeight, rotation);
                dst[y * dstWidth + x] = src[p[1] * srcWidth + p[0]];
            }
        }
        int quarter = dstFrame / 4;
        for (int y = 0; y < dstHeight / 2; y++) {
            for (int x = 0; x < dstWidth / 2; x++) {
                int[] p = sourcePoint(x * 2 * rotWidth / dstWidth, y * 2 * rotHeight / dstHeight, srcWidth, srcHeight, rotation);
                int uv = frame + (p[1] / 2) * srcWidth + (p[0] / 2) * 2;
                byte v = src[uv];
                byte u = src[uv + 1];
                int i = y * (dstWidth / 2) + x;
                if (colorFormat == 19) {
                    dst[dstFrame + i] = u;
                    dst[dstFrame + quarter + i] = v;
                } else {
                    dst[dstFrame + 2 * i] = u;
                    dst[dstFrame + 2 * i + 1] = v;
                }
            }
        }
    }

    private static int[] sourcePoint(int x, int y, int srcWidth, int srcHeight, int rotation) {
        switch (rotation) {
            case 90:
                return new int[]{y, srcHeight - 1 - x};
            case 180:
                return new int[]{srcWidth - 1 - x, srcHeight - 1 - y};
            case 270:
                return new int[]{srcWidth - 1 - y, x};
            default:
                return new int[]{x, y};
        }
    }
}
