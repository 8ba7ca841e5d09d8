package com.alipay.zoloz.zface.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.gateway.BioGatewayServer;
import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioServiceManager;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ZFaceGroupActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A caller's request for the face capture (bio type 100, action 1994); the phone opens the screen it starts. */
    public static ActivityController<ZFaceGroupActivity> open(String tag, String cfg) {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        BioAppDescription request = new BioAppDescription();
        request.setBioType(100);
        request.setBioAction(1994);
        request.setTag(tag);
        request.setCfg(cfg);
        assertTrue(BioServiceManager.createInstance(app).startBioActivity(request));
        return Robolectric.buildActivity(ZFaceGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Front camera frames at 30 a second, each then handled on the main thread. */
    public static void frames(Camera camera, int count) throws InterruptedException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < count; i++) {
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Thread.sleep(33);
        }
    }

    private static JSONObject lastResult() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return JSON.parseObject(sent.get(sent.size() - 1).getStringExtra("com.drabelio.mobile.security.bio.action.intent.rev"));
    }

    /**
     * The engine gets the front camera's frames: its photinus action lights the page, and after its
     * tenth frame the run ends; the collection tasks run, their blobs are packed and uploaded, and
     * the gateway's answer is the caller's result.
     */
    @Test
    public void engineRunIsUploadedAndTheAnswerIsTheResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (BioGatewayServer gateway = new BioGatewayServer()) {
            System.setProperty("bio.upload.url", gateway.url());
            ZFaceGroupActivity activity = open("group-1", "{\"coll\":{\"collectExifData\":true,\"enableRecordVideo\":true}}").get();
            frames(activity.mZFacePresenter.camera, 10);
            assertEquals(Color.RED, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
            await(activity::isFinishing);

            JSONObject rev = lastResult();
            assertEquals(1001, rev.getIntValue("result"));
            assertEquals("group-1", rev.getString("tag"));
            String blob = gateway.blobs.get(0).getJSONArray("blobElem").toJSONString();
            for (String subType : new String[] {"photinusVideo", "fullVideo", "extInfo"}) {
                assertTrue(blob.contains("\"subType\":\"" + subType + "\""));
            }
        } finally {
            System.clearProperty("bio.upload.url");
        }
    }

    /** Without the camera permission no camera starts; the dialog's button opens the app's settings, its cancel ends the flow. */
    @Test
    public void cameraPermissionDeniedShowsItsDialog() {
        ActivityController<ZFaceGroupActivity> controller = open("group-2", "{}");
        ZFaceGroupActivity activity = controller.get();
        assertNull(activity.mZFacePresenter.camera);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("\"Example Pay\" Would Like To Access Your Camera", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        controller.pause().resume();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(100, lastResult().getIntValue("result"));
        assertEquals("ERROR_CAMERA", lastResult().getString("subCode"));
    }
}
