package app.media;

import android.view.Choreographer;

/** A vsync callback that counts the frames it sees on its choreographer. */
public final class VsyncCallback implements Choreographer.VsyncCallback {
    public final Choreographer choreographer;
    public int frames;

    public VsyncCallback(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public void onVsync(Choreographer.FrameData data) {
        frames++;
    }
}
