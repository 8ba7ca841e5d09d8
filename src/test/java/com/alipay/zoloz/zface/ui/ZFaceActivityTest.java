package com.alipay.zoloz.zface.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.drabelio.builder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ZFaceActivityTest {

    /** The face screen lays out its views, opens the front camera with permission and takes its frames; tips show on top. */
    @Test
    public void opensTheFrontCameraIntoItsViews() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);

        ZFaceActivity activity = Robolectric.buildActivity(ZFaceActivity.class).setup().get();
        assertNotNull(activity.cameraSession);
        byte[] frame = {1, 2, 3};
        shadowOf(activity.mZFacePresenter.camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(frame, activity.lastFrame);
        activity.updateFaceTopTipsText("Look here");
        assertEquals("Look here", ((TextView) activity.findViewById(R.id.zface_top_tips)).getText().toString());
    }
}
