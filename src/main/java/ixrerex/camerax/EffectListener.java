package ixrerex.camerax;

import com.ixrerex.commons.log.Log;

/**
 * Error listener of the shader effect: a processing failure is logged.
 */
public final class EffectListener implements java.util.function.Consumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        Log.e("CameraXExecutor", "Effect error: " + error);
    }
}
