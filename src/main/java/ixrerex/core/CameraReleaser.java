/*
 * Runnable that frees a Camera1Manager's legacy camera while holding the manager's lock: it
 * detaches the preview texture, releases the camera, then clears the manager's camera and preview
 * buffer references so later readers find no camera.
 */
package ixrerex.core;

import android.hardware.Camera;

import com.ixrerex.commons.camera.Camera1Manager;
import com.ixrerex.commons.log.Log;

public final class CameraReleaser implements Runnable
{
    public final Camera1Manager manager;

    public CameraReleaser(Camera1Manager manager)
    {
        super();
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        Camera1Manager manager = this.manager;
        synchronized (manager.lock)
        {
            // Each step has its own try, so a failure while detaching the texture still lets
            // release run; errors are only logged through Log.printStackTrace.
            try
            {
                Camera camera = manager.camera;
                if (camera != null)
                {
                    camera.setPreviewTexture(null);
                }
            }
            catch (Exception e)
            {
                Log.printStackTrace(e);
            }

            try
            {
                Camera camera2 = manager.camera;
                if (camera2 != null)
                {
                    camera2.release();
                }
            }
            catch (Exception e2)
            {
                Log.printStackTrace(e2);
            }

            manager.camera = null;
            manager.previewBuffer = null;
        }
    }
}
