/*
 * Global layout listener tied to one View and one camera manager. On each layout pass it compares
 * the view's size and the display rotation with the values it saw last. It asks for a camera
 * reinit when the rotation changed and at least one side stayed the same, and it requests another
 * layout when both sides changed. detach unregisters it and drops both references, after which
 * onGlobalLayout does nothing.
 */
package ixrerex.core;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ixrerex.commons.camera.CameraManagerInterface;

public final class LayoutRotationListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public int lastWidth;
    public int lastHeight;
    public int lastRotation;
    public CameraManagerInterface cameraManager;
    public View view;

    public final void detach()
    {
        View view = this.view;
        if (view != null)
        {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null)
            {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }

        }

        this.view = null;
        this.cameraManager = null;
    }

    @Override
    public final void onGlobalLayout()
    {
        View view = this.view;
        if (view != null)
        {
            int rotation = 0;
            try
            {
                rotation = androidx.core.app.d_2.c(view.getContext()).getRotation();
            }
            catch (Exception exception)
            {
                // rotation stays 0 when the display cannot be read
            }

            // Example: last seen 1080x1920 at rotation 0 and now 1080x1920 at rotation 2, the
            // height matches, so the camera is reinitialised; now 1920x1080, both sides differ, so
            // only requestLayout runs, whatever the rotation.
            if (view.getHeight() == this.lastHeight || view.getWidth() == this.lastWidth)
            {
                if (rotation != this.lastRotation)
                {
                    CameraManagerInterface cameraManager = this.cameraManager;
                    if (cameraManager != null)
                    {
                        cameraManager.reinitCamera();
                    }
                }

            }
            else
            {
                view.requestLayout();
            }

            // The stored values are updated on every pass, including the requestLayout branch, so
            // a rotation seen together with a size change is not compared again.
            this.lastWidth = view.getWidth();
            this.lastHeight = view.getHeight();
            this.lastRotation = rotation;

        }

    }
}
