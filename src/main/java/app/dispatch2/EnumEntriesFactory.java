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

    /** The file at the uri mapped read-only, or null when it can't be opened. */
    public static java.nio.MappedByteBuffer openFile(android.content.Context context, android.net.Uri uri) {
        try (android.os.ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (file == null) {
                return null;
            }
            try (java.io.FileInputStream input = new java.io.FileInputStream(file.getFileDescriptor())) {
                java.nio.channels.FileChannel channel = input.getChannel();
                return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (java.io.IOException e) {
            return null;
        }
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
