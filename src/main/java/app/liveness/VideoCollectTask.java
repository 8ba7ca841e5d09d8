/*
 * Starts full-video collection by handing a TaskRunnable with code 28 to TaskExecutor.
 * CollectCallback's non-zero branch later reports results through session, videoRecorder and
 * sessionAdapter.
 */
package app.liveness;

import app.dispatch2.TaskRunnable;
import app.executor.TaskExecutor;
import androidx.recyclerview.widget.t0_2;
import app.video.VideoWriterListener;
import app.presenter.FacePresenterImpl;

public final class VideoCollectTask implements CollectTask {
    public FacePresenterImpl session;
    public int status;
    public VideoWriterListener videoRecorder;
    public t0_2 sessionAdapter;

    @Override
    public final void execute(FacePresenterImpl session) {
        TaskExecutor.execute(new TaskRunnable(this, 28));
    }
}
