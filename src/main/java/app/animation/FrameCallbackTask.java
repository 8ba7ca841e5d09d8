package app.animation;

import android.view.Choreographer;

/** A frame callback that runs its task (kind 0) on the frame. */
public final class FrameCallbackTask implements Choreographer.FrameCallback {
    private final Runnable task;
    private final int kind;

    public FrameCallbackTask(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (kind == 0) {
            task.run();
        }
    }
}
