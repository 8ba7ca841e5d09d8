/*
 * Decides whether the photinus action is part of the current liveness run by scanning the face
 * service's action list for ACTION_PHOTINUS. When it is found, collection work goes to
 * TaskExecutor as TaskRunnable code 27. Otherwise the task releases the completion latch and turns
 * off the Toyger message thread. Frame names gathered during recording land in successFrames and
 * failedFrames through CollectCallback.
 */
package app.liveness;

import com.alipay.zoloz.toyger.face.LivenessAction;

import app.dispatch2.TaskRunnable;
import app.executor.TaskExecutor;
import app.video.VideoWriterListener;
import app.presenter.FacePresenterImpl;
import androidx.recyclerview.widget.t0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class PhotinusCollectTask implements CollectTask {
    public FacePresenterImpl session;
    public int status;
    public VideoWriterListener videoRecorder;
    /** Index of the next photinus frame added to the video. */
    public int frameIndex;
    public t0_2 videoConfig;
    public ArrayList successFrames;
    public ArrayList failedFrames;

    @Override
    public final void execute(FacePresenterImpl session) {
        boolean shouldRun = false;
        String photinusConstant = LivenessAction.ACTION_PHOTINUS;

        if (photinusConstant != null) {
            List livenessActions = session.faceService !=
                    null?session.faceService.getLivenessActions():null;

            if (livenessActions != null) {
                // The scan stops at the first matching action name; a null faceService or action
                // list leaves shouldRun false.
                for (LivenessAction action : (List<LivenessAction>) livenessActions) {
                    if (photinusConstant.equals(action.name)) {
                        shouldRun = true;
                        break;
                    }
                }
            }
        }

        if (shouldRun) {
            TaskExecutor.execute(new TaskRunnable(this, 27));
        } else {
            // This reads the field, not the parameter, so this branch acts only when session was
            // assigned beforehand.
            FacePresenterImpl ref = this.session;

            if (ref != null) {
                CountDownLatch latch = ref.completionLatch;
                if (latch != null) {
                    latch.countDown();
                }

                FacePresenterImpl instance = this.session;

                if (instance != null && instance.faceService != null) {
                    instance.faceService.changeToygerMsgThreadStatus(false);
                }
            }
        }
    }
}
