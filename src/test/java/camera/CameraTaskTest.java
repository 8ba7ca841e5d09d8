package camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alipay.drabelio.zface.ui.BaseFaceActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraTaskTest {

    /** Preview frames of the (Robolectric) camera reach the face screen; a camera error ends the flow. */
    @Test
    public void framesReachTheScreenAndErrorsEndTheFlow() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BaseFaceActivity activity = Robolectric.buildActivity(BaseFaceActivity.class).setup().get();
        CameraHost host = new CameraHost(activity);
        host.start(0);
        byte[] frame = {1, 2, 3, 4};
        shadowOf(host.camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.frameCount);
        assertArrayEquals(frame, activity.lastFrame);

        new CameraTask(host, 1).run();
        new CameraTask(host, 2).run();
        assertTrue(activity.useCamera1);
        assertFalse(activity.processing);

        host.stop();
        new CameraTask(host, 5).run();
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
        host.active = true;
        new CameraTask(host, 4).run();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        String rev = sent.get(sent.size() - 1).getStringExtra("com.drabelio.mobile.security.bio.action.intent.rev");
        assertEquals(100, JSON.parseObject(rev).getIntValue("result"));
    }
}
