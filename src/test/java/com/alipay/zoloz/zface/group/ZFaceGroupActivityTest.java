package com.alipay.zoloz.zface.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import app.presenter.FacePresenterImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.gateway.BioGatewayServer;
import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.zoloz.toyger.face.LivenessAction;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /**
     * The group screen opens on the front camera; frames go into the full video and a lit colour into the photinus
     * video. At the engine's end of the run the collection tasks run, their blobs are packed and uploaded, and the
     * gateway's answer is the screen's result.
     */
    @Test
    public void collectionIsUploadedAndTheAnswerIsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        BioAppDescription description = new BioAppDescription();
        description.setTag("group-1");
        description.setCfg("{\"coll\":{\"collectExifData\":true,\"enableRecordVideo\":true}}");
        BioAppManager apps = new BioAppManager();
        apps.addBioAppDescription(description);
        BioServiceManager.createInstance(app).putBioService(BioAppManager.class.getName(), apps);
        try (BioGatewayServer gateway = new BioGatewayServer()) {
            System.setProperty("bio.upload.url", gateway.url());
            Intent intent = new Intent(app, ZFaceGroupActivity.class)
                    .putExtra("com.drabelio.mobile.security.bio.action.intent.app", "group-1");
            ZFaceGroupActivity activity = Robolectric.buildActivity(ZFaceGroupActivity.class, intent).setup().get();
            FacePresenterImpl presenter = (FacePresenterImpl) activity.mZFacePresenter;
            // the face engine (a stand-in) runs the photinus action
            presenter.faceService.getLivenessActions().add(new LivenessAction(LivenessAction.ACTION_PHOTINUS, 0));

            Camera.Size size = presenter.camera.getParameters().getPreviewSize();
            shadowOf(presenter.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            shadowOf(Looper.getMainLooper()).idle();
            activity.changePageColor("#FF0000");
            await(() -> !presenter.photinusTask.successFrames.isEmpty());
            // the engine ends the run
            activity.handleFinish(true);
            await(activity::isFinishing);

            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            JSONObject rev = JSON.parseObject(sent.get(sent.size() - 1).getStringExtra("com.drabelio.mobile.security.bio.action.intent.rev"));
            assertEquals(1001, rev.getIntValue("result"));
            String blob = gateway.blobs.get(0).getJSONArray("blobElem").toJSONString();
            for (String subType : new String[] {"photinusVideo", "fullVideo", "extInfo"}) {
                assertTrue(blob.contains("\"subType\":\"" + subType + "\""));
            }
        } finally {
            System.clearProperty("bio.upload.url");
        }
    }
}
