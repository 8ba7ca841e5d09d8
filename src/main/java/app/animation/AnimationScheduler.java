package app.animation;

import androidx.collection.Z_2;

import java.util.ArrayList;

import app.frames.FrameHolder;
import app.tasks.RunnableDispatcher;

/**
 * Runs the animations of a thread frame by frame: callbacks are the running values, with the
 * start times of delayed ones; frameTask (kind 23) is posted on frameScheduler's Choreographer
 * while any remain (the Choreographer of the thread that made it, which needs a Looper).
 * handlerHolder.handler is the scheduler a frame task works on.
 */
public final class AnimationScheduler {
    public final ArrayList<Object> callbacks = new ArrayList<>();
    public final Z_2 delayedStartTimes = new Z_2();
    public final FrameHolder handlerHolder = new FrameHolder();
    public final FrameHolder frameScheduler = new FrameHolder();
    public final FrameHolder scaleListenerHolder = new FrameHolder();
    public final RunnableDispatcher frameTask;
    public float durationScale = 1.0f;
    public boolean listDirty;

    public AnimationScheduler() {
        handlerHolder.handler = this;
        if (android.os.Looper.myLooper() != null) {
            frameScheduler.handle = android.view.Choreographer.getInstance();
        }
        frameTask = new RunnableDispatcher(this, 23);
    }
}
