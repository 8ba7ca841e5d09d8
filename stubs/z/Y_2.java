// Stand-in for CameraX's ImageCapture (R8-renamed z.Y_2; CameraX is not served, a camera is a device): takePicture (J) hands the callback a JPEG made in memory from the bound camera (the picture of the preview frames).
package z;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public class Y_2 {
    /** OnImageCapturedCallback */
    public abstract static class Callback {
        public abstract void onCaptureSuccess(ImageProxy image);

        public abstract void onError(Exception error);
    }

    /** The camera this use case is bound to (null while unbound). */
    public volatile m_2 camera;
    public int width = 640;
    public int height = 480;

    public Y_2(Object config) {
    }

    /** takePicture */
    public void J(Executor executor, Callback callback) {
        executor.execute(() -> {
            if (camera == null) {
                callback.onError(new IllegalStateException("The use case is not bound to a camera"));
                return;
            }
            // The same picture as the preview frames.
            int[] pixels = androidx.camera.lifecycle.e_2.framePixels(androidx.camera.lifecycle.e_2.orientation(camera));
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            callback.onCaptureSuccess(new MemoryImage(width, height, ImageFormat.JPEG, out.toByteArray()));
        });
    }

    /** An image held in memory with one plane. */
    public static final class MemoryImage implements ImageProxy {
        private final int width;
        private final int height;
        private final int format;
        private final PlaneProxy[] planes;

        public MemoryImage(int width, int height, int format, byte[]... planeBytes) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.planes = new PlaneProxy[planeBytes.length];
            for (int i = 0; i < planeBytes.length; i++) {
                ByteBuffer buffer = ByteBuffer.allocateDirect(planeBytes[i].length);
                buffer.put(planeBytes[i]).rewind();
                int pixelStride = i == 0 || format == ImageFormat.JPEG ? 1 : 2;
                int rowStride = format == ImageFormat.JPEG ? 0 : width;
                planes[i] = new PlaneProxy() {
                    public ByteBuffer getBuffer() { return buffer; }
                    public int getRowStride() { return rowStride; }
                    public int getPixelStride() { return pixelStride; }
                };
            }
        }

        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public int getFormat() { return format; }
        public PlaneProxy[] getPlanes() { return planes; }
        public void close() { }
    }
}
