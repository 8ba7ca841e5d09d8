package app.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import app.dispatch2.TaskRunnable;
import app.presenter.FacePresenterImpl;

import com.alipay.zoloz.hardware.camera.widget.CameraSurfaceView;

import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectDispatchTaskTest {

    @Test
    public void screenTaskCopiesTheCameraSurfaceIntoAScreenBlob() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraSurfaceView surface = new CameraSurfaceView(activity, null);
        activity.setContentView(surface, new ViewGroup.LayoutParams(8, 8));
        shadowOf(Looper.getMainLooper()).idle();
        FacePresenterImpl presenter = new FacePresenterImpl(null, activity);
        presenter.faceService = new ToygerFaceService();
        presenter.cameraSurface = surface;
        presenter.bitmapWidth = 8;
        presenter.bitmapHeight = 8;
        presenter.extras.put("collectTypes", "screen");
        presenter.completionLatch = new CountDownLatch(1);

        new CollectDispatchTask(3).execute(presenter);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, presenter.completionLatch.getCount());
        assertEquals("screen", presenter.blobElems.get(0).b);
        assertTrue(presenter.extras.containsKey("screen_timestamp"));
    }

    @Test
    public void cameraParamsTaskSchedulesItsCaptureAtTheRemoteIntervalOrReleasesTheLatch() throws Exception {
        FacePresenterImpl presenter = new FacePresenterImpl(null, null);
        presenter.remoteConfig = new FaceRemoteConfig();
        presenter.remoteConfig.getColl().falconCollectTime = 100;
        presenter.remoteConfig.getColl().cameraParamsTypeAndroid = "exposure_low,exposure_high";
        presenter.extras.put("collectTypes", "screen,camera_params");
        presenter.completionLatch = new CountDownLatch(1);
        CameraParamsTask task = new CameraParamsTask();
        task.collectRunnable = new TaskRunnable(task, 25);

        task.execute(presenter);

        // the remote interval only raises the 800 ms floor; one group per type
        assertEquals(800, task.frameIntervalMs);
        assertEquals(2, task.cameraParamsList.size());
        // a tick per group, then the next tick stops the schedule and releases the latch
        assertTrue(presenter.completionLatch.await(5, TimeUnit.SECONDS));
        assertEquals(2, task.cameraParamIndex);

        // a missing type string fails the parse: the latch is released instead
        presenter.completionLatch = new CountDownLatch(1);
        presenter.remoteConfig.getColl().cameraParamsTypeAndroid = null;
        new CameraParamsTask().execute(presenter);
        assertEquals(0, presenter.completionLatch.getCount());
    }

    @Test
    public void cameraParamsTaskWithoutRemoteConfigReleasesTheLatch() {
        FacePresenterImpl presenter = new FacePresenterImpl(null, null);
        presenter.extras.put("collectTypes", "camera_params");
        presenter.completionLatch = new CountDownLatch(1);
        CameraParamsTask task = new CameraParamsTask();
        task.collectRunnable = new TaskRunnable(task, 25);

        task.execute(presenter);

        assertEquals(0, presenter.completionLatch.getCount());
    }
}
