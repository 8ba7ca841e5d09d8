/*
 * Collects one-line static wrappers around platform calls. They configure ImageReader builders,
 * read typed extras from an Intent, wait on a SyncFence, set SurfaceControl options, turn off auto
 * handwriting on a View and register back callbacks at two priorities. Each method only forwards
 * its arguments, so callers must meet the platform's own preconditions and API-level requirements.
 */
package app.result;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.view.SurfaceControl;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.back.BackCallback;

import com.ixrerex.sdk.result.IxrerexResult;

import java.io.Serializable;

public abstract class ApiHelper {
    public static void setPrivateImageFormat(ImageReader.Builder builder) {
        builder.setImageFormat(34);
    }

    public static void setGpuSampledUsage(ImageReader.Builder builder) {
        builder.setUsage(256L);
    }

    public static void setMaxImagesToFour(ImageReader.Builder builder) {
        builder.setMaxImages(4);
    }

    public static ImageReader.Builder newImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    /**
     * A plain cast, which throws ClassCastException when obj is not an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback asBackInvokedCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    /**
     * Uses the typed getSerializableExtra overload, which returns null when the extra is absent or
     * is not of the given result class.
     */
    public static Serializable getIxrerexResult(Intent intent) {
        return intent.getSerializableExtra("com.ixrerex.defaultui.IxrerexActivity.EXTRA_RESULT", IxrerexResult.class);
    }

    /**
     * Returns the chosen component extra as a ComponentName, or null when the extra is absent.
     */
    public static Object getChosenComponent(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT", ComponentName.class);
    }

    public static void noop() {
    }

    public static void awaitFence(SyncFence fence) {
        // Blocks the calling thread until the fence signals, with no timeout.
        fence.awaitForever();
    }

    public static void setMaxImagesToSeven(ImageReader.Builder builder) {
        builder.setMaxImages(7);
    }

    public static void showSurface(SurfaceControl.Builder builder) {
        builder.setHidden(false);
    }

    public static void setCrop(SurfaceControl.Transaction transaction, SurfaceControl surface, Rect crop) {
        transaction.setCrop(surface, crop);
    }

    public static void disableAutoHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }

    /**
     * Registers at priority 1000000, which outranks the 0 used by registerDefaultCallback. A
     * callback registered here is offered the back event before one registered there.
     */
    public static void registerOverlayCallback(OnBackInvokedDispatcher dispatcher, BackCallback onBackInvoked) {
        dispatcher.registerOnBackInvokedCallback(1000000, onBackInvoked);
    }

    public static void registerDefaultCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback onBackInvoked) {
        dispatcher.registerOnBackInvokedCallback(0, onBackInvoked);
    }
}
