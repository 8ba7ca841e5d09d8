package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class CameraSelectorTest {

    private static CameraCharacteristics camera(int facing, int level) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = shadowOf(c);
        s.set(CameraCharacteristics.LENS_FACING, facing);
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, level);
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).build());
        return c;
    }

    /** Only front, non-LEGACY cameras are kept; the preview size is the smallest 4:3 one of height >= 480. */
    @Test
    public void selectsFrontCameraAndFourThreePreview() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera(CameraMetadata.LENS_FACING_BACK, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL));
        shadowOf(manager).addCamera("1", camera(CameraMetadata.LENS_FACING_FRONT, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY));
        shadowOf(manager).addCamera("2", camera(CameraMetadata.LENS_FACING_FRONT, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL));
        CameraSelector.selector = null;

        CameraSelector selector = CameraSelector.getInstance(context);
        assertEquals(Arrays.asList("2"), CameraSelector.cameraIds);
        assertSame(selector, CameraSelector.getInstance(context));

        List<PreviewSize> sizes = new ArrayList<>(Arrays.asList(new PreviewSize(1920, 1080),
                new PreviewSize(1280, 960), new PreviewSize(320, 240), new PreviewSize(640, 480)));
        PreviewSize size = selector.selectPreviewSize(sizes);
        assertEquals(640, size.width);
        assertEquals(480, size.height);
        // no 4:3 size of height >= 480: the largest size under 480 high
        size = selector.selectPreviewSize(new ArrayList<>(Arrays.asList(new PreviewSize(1280, 720),
                new PreviewSize(320, 240), new PreviewSize(352, 288))));
        assertEquals(352, size.width);
    }

    /** With no usable camera the selector is not built, and the next call scans again. */
    @Test(expected = IllegalAccessException.class)
    public void noFrontCameraThrows() throws Exception {
        CameraSelector.selector = null;
        CameraSelector.getInstance(RuntimeEnvironment.getApplication());
    }
}
