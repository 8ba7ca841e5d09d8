package app.dispatch2;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import capture.ImageFrame;
import com.ixrerex.camerax.utils.ImageProxyExtKt;
import encoding.JpegEncodeException;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Set;

/** Small factories that R8 gathered in one class. */
public final class EnumEntriesFactory {
    private EnumEntriesFactory() {
    }

    /** A read-only set of the one element. */
    public static <T> Set<T> singletonSet(T element) {
        return Collections.singleton(element);
    }

    /**
     * The YUV image's crop as JPEG bytes at the quality (0-100); the rotation stays with the caller's packet and is
     * not written into the bytes.
     */
    public static byte[] yuvToJpeg(ImageFrame image, Rect cropRect, int quality, int rotationDegrees)
            throws JpegEncodeException {
        YuvImage yuv = new YuvImage(ImageProxyExtKt.getNv21Bytes(image), ImageFormat.NV21, image.getWidth(),
                image.getHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!yuv.compressToJpeg(cropRect, quality, out)) {
            throw new JpegEncodeException("YuvImage failed to encode jpeg.");
        }
        return out.toByteArray();
    }
}
