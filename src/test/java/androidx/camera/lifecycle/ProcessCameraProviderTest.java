package androidx.camera.lifecycle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import z.u_2;

@RunWith(RobolectricTestRunner.class)
public class ProcessCameraProviderTest {
    @Test
    public void createdProviderFindsOnlyTheCamerasTheDeviceHas() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);

        Object created = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> LifecycleCameraProvider.Companion.createInstance(context, null, continuation));
        ProcessCameraProvider provider = new ProcessCameraProvider((e_2) created);

        assertTrue(provider.hasCamera(new u_2(CameraCharacteristics.LENS_FACING_BACK)));
        assertFalse(provider.hasCamera(new u_2(CameraCharacteristics.LENS_FACING_FRONT)));
    }
}
