package com.zalrivik.flutter_bet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Looper;
import com.alipay.drabelio.zface.ui.BaseFaceActivity;
import com.alipay.mobile.security.bio.gateway.BioGatewayServer;
import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * A caller of the face SDK (see README), run as Start is: it asks for the face capture (bio type 100, action 1994)
 * with the tag -Dtag and the config -Dcfg, plays the phone (the camera permission, the front camera, the screen the
 * SDK starts and its camera's frames) and prints the result broadcast it receives. The upload gateway is the
 * stand-in's on 127.0.0.1 unless bio.upload.url names one.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceStart {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (System.getProperty("bio.upload.url") == null) System.setProperty("bio.upload.url", new BioGatewayServer().url());
        List<String> results = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { results.add(intent.getStringExtra(BioFragmentContainer.EXTRA_REV)); }
        }, new IntentFilter(BioFragmentContainer.ACTION_CALLBACK), Context.RECEIVER_NOT_EXPORTED);
        BioAppDescription request = new BioAppDescription();
        request.setBioType(100);
        request.setBioAction(1994);
        request.setTag(System.getProperty("tag", "face-1"));
        request.setCfg(System.getProperty("cfg", "{}"));
        if (!BioServiceManager.createInstance(app).startBioActivity(request)) System.out.println("(no app for the request)");

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) return;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, started).setup().get();
        System.out.println("(" + type.getSimpleName() + " opened)");
        for (long end = System.currentTimeMillis() + 30000; results.isEmpty() && System.currentTimeMillis() < end; ) {
            Camera camera = ((BaseFaceActivity) screen).mZFacePresenter.camera;
            if (camera != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Thread.sleep(33);
        }
        System.out.println(results.isEmpty() ? "(no result)" : "result " + results.get(0));
        if (screen.isFinishing()) System.out.println("(" + type.getSimpleName() + " finished)");
    }
}
