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
import com.alipay.zoloz.zface.beans.Coll;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectDispatchTaskTest {

    @Test
    public void collectionTasksCollectAndReleaseTheirLatches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File marker = File.createTempFile("risk", ".bin");
        FacePresenterImpl presenter = new FacePresenterImpl(null, activity);
        presenter.remoteConfig = new FaceRemoteConfig();
        Coll coll = presenter.remoteConfig.getColl();
        coll.acType = "hc1";
        coll.collectExifData = true;
        coll.riskPathsAndroid = Arrays.asList(marker.getPath(), "/no/such/path");
        coll.riskClassNamesAndroid = Arrays.asList("java.lang.String", "no.such.Hook");
        presenter.faceService = new ToygerFaceService();
        presenter.completionLatch = new CountDownLatch(3);
        presenter.exifLatch = new CountDownLatch(1);
        presenter.ndkLatch = new CountDownLatch(1);
        List<String> steps = new ArrayList<>();
        presenter.actionSteps[1] = () -> steps.add("release");

        List<CollectTask> tasks = Arrays.asList(new CollectDispatchTask(0), new CollectDispatchTask(3),
                new ReleaseTask(), new CollectDispatchTask(1), new CollectDispatchTask(2));
        for (CollectTask task : tasks) {
            task.execute(presenter);
        }

        // device info, screen (not asked for) and release each count the task latch down once
        assertEquals(0, presenter.completionLatch.getCount());
        assertEquals(marker.getPath(), presenter.extras.get("riskPaths"));
        assertEquals("java.lang.String", presenter.extras.get("riskClassNames"));
        assertEquals(Arrays.asList("release"), steps);
        // EXIF asked for but no camera interface: skipped, latch released
        assertEquals(0, presenter.exifLatch.getCount());
        // acType hc1 without a loaded NDK camera: the background switch skips and releases
        assertTrue(presenter.ndkLatch.await(5, TimeUnit.SECONDS));
    }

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
}
