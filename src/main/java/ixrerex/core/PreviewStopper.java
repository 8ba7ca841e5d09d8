/*
 * Runnable that turns the flash off and then, while holding the manager's lock, stops the legacy
 * camera preview if a camera is present. Unlike releasing the camera, it leaves manager.camera in
 * place.
 */
package ixrerex.core;

import android.hardware.Camera;

import com.ixrerex.commons.camera.Camera1Manager;
import com.ixrerex.commons.log.Log;

public final class PreviewStopper implements Runnable
{
    public final Camera1Manager manager;

    public PreviewStopper(Camera1Manager manager)
    {
        super();
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        this.manager.setFlash(false);
        Camera1Manager manager = this.manager;
        synchronized (manager.lock)
        {
            try
            {
                Camera camera = manager.camera;
                if (camera != null)
                {
                    // A failure here is logged and swallowed, so stopPreview errors do not escape
                    // run.
                    camera.stopPreview();
                }
            }
            catch (Exception e)
            {
                Log.printStackTrace(e);
            }

        }
    }
}
