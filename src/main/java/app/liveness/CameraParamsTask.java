/*
 * Applies a configured series of camera parameter sets during liveness collection when the
 * session's collect types include "camera_params". It reads a delay and a comma-separated type
 * list from the remote config and parses the list into cameraParamsList. It then schedules
 * collectRunnable on a single-thread scheduler at that fixed delay and applies the first parameter
 * set at once. The completion latch is counted down here only when collection is skipped or when
 * setup throws.
 */
package app.liveness;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;

import app.dispatch2.TaskRunnable;
import app.presenter.FacePresenterImpl;
import model.DeviceOrientation;
import app.device.CameraInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CameraParamsTask implements CollectTask {
    public FacePresenterImpl session;
    public ScheduledExecutorService scheduler;
    public ScheduledFuture scheduledCollection;
    public int frameIntervalMs;
    public int cameraParamIndex;
    public ArrayList cameraParamsList;

    public TaskRunnable collectRunnable;
    @Override
    public final void execute(FacePresenterImpl session) {
        this.scheduler = Executors.newScheduledThreadPool(1);
        this.frameIntervalMs = 800;
        FaceRemoteConfig remoteConfig = session.remoteConfig;
        if (remoteConfig != null && remoteConfig.getColl() != null) {
            // The delay never drops below 800 ms: a configured 500 gives 800, while 1200 is kept.
            this.frameIntervalMs = Math.max(remoteConfig.getColl().getFalconCollectTime(), 800);
        }

        this.session = session;
        this.cameraParamIndex = 0;

        List StrCollyTypelist = DeviceOrientation.getCollectTypes(session.extras);
        if (StrCollyTypelist.contains("camera_params")) {
            // Without remoteConfig or its coll section the type stays null and the failure path
            // below releases the latch.
            String collCameraType = (remoteConfig != null && remoteConfig.getColl() != null)
                    ? remoteConfig.getColl().cameraParamsTypeAndroid : null;
            try {
                // A null type string throws NullPointerException here. "a,b" splits into ["a",
                // "b"], and surrounding spaces are not trimmed.
                String[] types = collCameraType.split(",");
                List typesList = Arrays.asList(types);

                this.cameraParamsList = DeviceOrientation.parseCameraParams(typesList);

                // The first run comes one delay after scheduling, and each later run waits one
                // delay after the previous run finishes, so a slow run pushes the next one back.
                this.scheduledCollection = this.scheduler.scheduleWithFixedDelay(
                        this.collectRunnable,
                        this.frameIntervalMs,
                        this.frameIntervalMs,
                        TimeUnit.MILLISECONDS
                );

                // 设置初始相机参数
                List initialParams = (List) this.cameraParamsList.get(this.cameraParamIndex);
                // cameraParamIndex starts at 0, so the first parsed set is applied. An empty list
                // throws in the get above and lands in the catch, and a null camera interface
                // skips applying.
                CameraInterface cameraInterface = session.cameraInterface;
                if (cameraInterface != null) {
                    cameraInterface.setCameraParams(initialParams);
                }

            } catch (Exception e) {
                BioLog.e(e);
                String msg = e.getMessage();

                HashMap params = new HashMap<>();
                params.put("msg", msg);
                params.put("collCameraType", collCameraType);
                session.completionLatch.countDown();

            }
        } else {
            session.completionLatch.countDown();
        }
    }
}
