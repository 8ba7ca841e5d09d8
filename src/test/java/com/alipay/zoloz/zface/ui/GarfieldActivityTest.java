package com.alipay.zoloz.zface.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.drabelio.builder.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class GarfieldActivityTest {

    /** The screen opens with the bio app's remote config, its guide times out into the time-out dialog, back ends the flow. */
    @Test
    public void opensTimesOutAndGoesBack() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        BioAppDescription description = new BioAppDescription();
        description.setTag("face-1");
        description.setCfg("{\"coll\":{\"time\":3,\"lift_phone_start_time\":2000,\"quit_button_start_time\":5000},\"faceTips\":{\"sceneText\":\"Verify\"}}");
        BioServiceManager.createInstance(app).getBioService(BioAppManager.class).addBioAppDescription(description);
        Intent intent = new Intent(app, GarfieldActivity.class)
                .putExtra("com.drabelio.mobile.security.bio.action.intent.app", "face-1");

        GarfieldActivity activity = Robolectric.buildActivity(GarfieldActivity.class, intent).setup().get();
        assertEquals("Verify", activity.sceneText);
        assertEquals(3, activity.guideController.totalTime);
        assertEquals(2, activity.guideController.liftStartSec);
        assertNotNull(activity.surfaceView);
        assertFalse(activity.guideController.idleTimer.stopped);
        // the front camera's frames reach the screen
        byte[] frame = {4, 2};
        shadowOf(activity.mZFacePresenter.camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(frame, activity.lastFrame);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.guideController.idleTimer.stopped);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // a retry shows the guide again and restarts its timer
        activity.showFrame();
        assertEquals(android.view.View.INVISIBLE, activity.allView.getVisibility());
        activity.retry(1);
        assertEquals(android.view.View.VISIBLE, activity.allView.getVisibility());
        assertNotNull(activity.mZFacePresenter.camera);
        assertFalse(activity.guideController.idleTimer.stopped);

        activity.findViewById(R.id.garfield_back_btn).performClick();
        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        String rev = sent.get(sent.size() - 1).getStringExtra("com.drabelio.mobile.security.bio.action.intent.rev");
        assertEquals(301, JSON.parseObject(rev).getIntValue("result"));
        assertEquals("face-1", JSON.parseObject(rev).getString("tag"));
    }
}
