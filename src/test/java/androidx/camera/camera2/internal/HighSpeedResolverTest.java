package androidx.camera.camera2.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.HighSpeedVideoConfiguration;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import androidx.camera.camera2.internal.compat.i_2;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class HighSpeedResolverTest {
    @Test
    public void twoSurfacesKeepOnlyFixedHighSpeedRanges() {
        StreamConfiguration[] outputs = {new StreamConfiguration(0x22, 1920, 1080, false)};
        StreamConfigurationDuration[] noDurations = new StreamConfigurationDuration[0];
        HighSpeedVideoConfiguration[] highSpeed = {
                new HighSpeedVideoConfiguration(1920, 1080, 30, 120, 4),
                new HighSpeedVideoConfiguration(1920, 1080, 120, 120, 4)};
        StreamConfigurationMap map = new StreamConfigurationMap(outputs, noDurations, noDurations, null, null, null,
                null, null, null, null, null, null, null, null, null, highSpeed, null, false);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map);
        HighSpeedResolver resolver = new HighSpeedResolver(new i_2(characteristics));

        Size fullHd = new Size(1920, 1080);
        assertEquals(2, resolver.c(fullHd).size());
        assertTrue(resolver.c(new Size(640, 480)).isEmpty());
        assertArrayEquals(new Range[]{new Range<>(120, 120)}, resolver.b(Arrays.asList(fullHd, fullHd)));
        assertEquals(2, resolver.b(List.of(fullHd)).length);
        assertNull(resolver.b(Arrays.asList(fullHd, new Size(1280, 720))));
        assertEquals(List.of(fullHd), resolver.b.getValue());
        assertEquals(List.of(2, 3), HighSpeedResolver.a(List.of(List.of(1, 2, 3), List.of(3, 2))));
    }
}
