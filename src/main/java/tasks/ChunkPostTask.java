package tasks;

import app.liveness.CollectDispatchTask;
import app.presenter.FacePresenterImpl;

/**
 * A chunk or value handed from one face-flow worker to another, run as a task: owner is the object
 * that posted it, payload its data. Kind 21: NDK-camera frame collection of a CollectDispatchTask.
 */
public final class ChunkPostTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object payload;
    public final boolean last;

    public ChunkPostTask(Object owner, int kind, Object payload, boolean last) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
        this.last = last;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21: {
                CollectDispatchTask task = (CollectDispatchTask) owner;
                FacePresenterImpl session = task.session;
                // Without a loaded NDK camera there is no frame to take: the ndk latch is released
                // and the skip is logged, as when the acType does not ask for it.
                if (!task.isNdkCameraNeeded()) {
                    session.ndkLatch.countDown();
                    task.logSkip("ndk camera not available");
                    return;
                }
                // The NDK camera delivers its frame through the presenter's camera interface.
                if (session.cameraInterface != null) {
                    session.cameraInterface.startCamera();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("ChunkPostTask kind " + kind);
        }
    }
}
