package com.alipay.zoloz.zface.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import app.presenter.FacePresenterImpl;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.zoloz.toyger.face.LivenessAction;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ZFaceGroupActivityTest {

    /**
     * The group screen opens on the front camera; each camera frame goes into the full video and a lit colour records the
     * frame into the photinus video; each task hands its video on as a blob.
     */
    @Test
    public void photinusAndFullVideosBecomeBlobs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        BioAppDescription description = new BioAppDescription();
        description.setTag("group-1");
        description.setCfg("{\"coll\":{\"collectExifData\":false,\"enableRecordVideo\":true}}");
        BioServiceManager.createInstance(app).getBioService(BioAppManager.class).addBioAppDescription(description);
        Intent intent = new Intent(app, ZFaceGroupActivity.class)
                .putExtra("com.drabelio.mobile.security.bio.action.intent.app", "group-1");
        ZFaceGroupActivity activity = Robolectric.buildActivity(ZFaceGroupActivity.class, intent).setup().get();
        FacePresenterImpl presenter = (FacePresenterImpl) activity.mZFacePresenter;
        assertEquals(6, presenter.completionLatch.getCount());
        // the face engine (a stand-in) runs the photinus action
        presenter.faceService.getLivenessActions().add(new LivenessAction(LivenessAction.ACTION_PHOTINUS, 0));

        Camera.Size size = presenter.camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 7);
        shadowOf(presenter.camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(frame, activity.cameraSession.lastFrame);
        activity.changePageColor("#FF0000");
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && presenter.photinusTask.successFrames.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("photinus_frame_0_#FF0000"), presenter.photinusTask.successFrames);

        presenter.photinusTask.execute(presenter);
        for (int i = 0; i < 500 && presenter.blobElems.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("SUCCESS", presenter.resultStatus);
        assertEquals("photinusVideo", presenter.blobElems.get(0).b);
        assertEquals(size.width * size.height * 3 / 2, presenter.blobElems.get(0).e.length);
        assertEquals(5, presenter.completionLatch.getCount());

        presenter.videoTask.execute(presenter);
        for (int i = 0; i < 500 && presenter.blobElems.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals("fullVideo", presenter.blobElems.get(1).b);
        assertEquals(size.width * size.height * 3 / 2, presenter.blobElems.get(1).e.length);
        assertEquals(4, presenter.completionLatch.getCount());
    }
}
