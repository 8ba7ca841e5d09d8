// Stand-in for CameraX's LifecycleCameraProviderImpl (R8-renamed e_2; CameraX is not served): initialising makes the CameraX instance f.
package androidx.camera.lifecycle;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import z.B_2;
import z.z_2;

public class e_2 {
    /** The CameraX instance once initialised. */
    public Object f;
    /** The lifecycle camera repository (used by the identity SDK's camera manager). */
    public Object e = new g_2();

    public ListenableFuture<Void> p(Context context, B_2 config) {
        try {
            f = new z_2(context, config);
            return Futures.immediateFuture(null);
        } catch (RuntimeException failure) {
            return Futures.immediateFailedFuture(failure);
        }
    }

    /** bindToLifecycle: opens the first camera the selector picks, binds the use cases and hands the analysis NV21 frames made in memory while it is bound. */
    public z.m_2 bindToLifecycle(androidx.lifecycle.LifecycleOwner owner, z.u_2 selector, Object effect, Object... useCases) {
        z.z_2 cameraX = (z.z_2) f;
        z.z_2.CameraEntry entry = selector.c(cameraX.a.c()).iterator().next();
        z.m_2 camera = new z.m_2(cameraX.a.characteristics(entry.id));
        c lifecycleCamera = new c(camera);
        g_2 repository = (g_2) e;
        synchronized (repository) {
            repository.cameras.add(lifecycleCamera);
        }
        camera.b().state.postValue(new z.e_2(z.v_2.OPEN, null));
        for (Object useCase : useCases) {
            if (useCase == null) continue;
            lifecycleCamera.useCases.add(useCase);
            if (useCase instanceof z.Y_2) {
                ((z.Y_2) useCase).camera = camera;
            } else if (useCase instanceof z.M_2) {
                z.M_2 analysis = (z.M_2) useCase;
                analysis.camera = camera;
                analysis.resolution = new android.util.Size(640, 480);
                // As on a device, frames come once binding is done (the caller sets up its preview first).
                byte[][] planes = framePlanes(orientation(camera));
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> deliverWhileBound(lifecycleCamera, analysis, planes));
            }
        }
        return camera;
    }

    /** The Y, U and V planes (chroma at pixel stride 2) of the stand-in camera's 640x480 frame at a sensor orientation, made once for each orientation and picture. */
    private static final java.util.Map<String, byte[][]> FRAME_PLANES = new java.util.concurrent.ConcurrentHashMap<>();

    static byte[][] framePlanes(int orientation) {
        return FRAME_PLANES.computeIfAbsent(orientation + " " + System.getProperty("camera.picture"), key -> {
            int[] pixels = framePixels(orientation);
            byte[][] planes = {new byte[640 * 480], new byte[640 * 480 / 2], new byte[640 * 480 / 2]};
            for (int i = 0; i < pixels.length; i++) {
                int r = pixels[i] >> 16 & 0xFF, g = pixels[i] >> 8 & 0xFF, b = pixels[i] & 0xFF;
                planes[0][i] = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                int x = i % 640, y = i / 640;
                if (x % 2 != 0 || y % 2 != 0) continue;
                planes[1][y / 2 * 640 + x] = (byte) Math.round(128 - 0.169 * r - 0.331 * g + 0.5 * b);
                planes[2][y / 2 * 640 + x] = (byte) Math.round(128 + 0.5 * r - 0.419 * g - 0.081 * b);
            }
            return planes;
        });
    }

    /** The sensor orientation of a camera, in degrees. */
    public static int orientation(z.m_2 camera) {
        Integer degrees = camera.characteristics.get(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION);
        return degrees == null ? 0 : degrees;
    }

    /**
     * What the stand-in camera sees, as 640x480 ARGB pixels from its sensor at an orientation: the picture of the setting
     * camera.picture (a PNG or JPEG file), fitted upright on white and turned back by the orientation, as a phone held
     * upright over it would take it; without the setting a grey ramp from left to right.
     */
    public static int[] framePixels(int orientation) {
        int[] pixels = new int[640 * 480];
        String file = System.getProperty("camera.picture");
        if (file == null) {
            for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | 0x010101 * (i % 640 & 0xFF);
            return pixels;
        }
        java.awt.image.BufferedImage picture;
        try {
            picture = javax.imageio.ImageIO.read(new java.io.File(file));
        } catch (java.io.IOException failure) {
            throw new IllegalStateException("camera.picture " + file, failure);
        }
        if (picture == null) throw new IllegalStateException("camera.picture " + file + ": no PNG or JPEG");
        boolean turned = orientation % 180 != 0;
        int width = turned ? 480 : 640, height = turned ? 640 : 480;
        double scale = Math.min((double) width / picture.getWidth(), (double) height / picture.getHeight());
        int w = (int) Math.round(picture.getWidth() * scale), h = (int) Math.round(picture.getHeight() * scale);
        java.awt.image.BufferedImage upright = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = upright.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, width, height);
        graphics.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(picture, (width - w) / 2, (height - h) / 2, w, h, null);
        graphics.dispose();
        // The frame turned clockwise by the orientation is the upright picture.
        for (int y = 0; y < 480; y++) for (int x = 0; x < 640; x++) {
            int ux = orientation == 90 ? 479 - y : orientation == 180 ? 639 - x : orientation == 270 ? y : x;
            int uy = orientation == 90 ? x : orientation == 180 ? 479 - y : orientation == 270 ? 639 - x : y;
            pixels[y * 640 + x] = 0xFF000000 | upright.getRGB(ux, uy);
        }
        return pixels;
    }

    /** Like a device, the bound analysis gets a preview frame every 100 ms (on the main looper) until it is unbound. */
    private void deliverWhileBound(c lifecycleCamera, z.M_2 analysis, byte[][] planes) {
        g_2 repository = (g_2) e;
        synchronized (repository) {
            if (!repository.cameras.contains(lifecycleCamera) || !lifecycleCamera.q(analysis)) return;
        }
        analysis.deliver(new z.Y_2.MemoryImage(640, 480, android.graphics.ImageFormat.YUV_420_888, planes));
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> deliverWhileBound(lifecycleCamera, analysis, planes), 100);
    }

    /** unbindAll: every lifecycle camera is closed and dropped. */
    public void w() {
        g_2 repository = (g_2) e;
        synchronized (repository) {
            for (c lifecycleCamera : repository.cameras) {
                lifecycleCamera.camera.b().state.postValue(new z.e_2(z.v_2.CLOSED, null));
            }
            repository.cameras.clear();
        }
    }
}
