// Stand-in for a CameraX camera-control part with an active state (renamed camera.ActiveStateTracker; CameraX is not served): a deferred update replayed on activation, a pending completer failed on deactivation.
package camera;

import androidx.camera.camera2.internal.l;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Executor;

public class ActiveStateTracker {
    public boolean isActive;
    public boolean hasPendingUpdate;
    public l control;
    public Executor executor;
    public Completer completer;

    /** The completer of a pending operation: b fails it. */
    public static final class Completer {
        public final SettableFuture<Object> future = SettableFuture.create();

        public boolean b(Throwable error) {
            return future.setException(error);
        }
    }
}
