/*
 * CameraRenderer that creates a SurfaceTexture on its texture name, sizes the buffers to the
 * requested width and height, and registers the texture as an input surface before returning it.
 */
package ixrerex.core;

import android.graphics.SurfaceTexture;

import com.ixrerex.commons.camera.renderer.CameraRenderer;

public final class PreviewRenderer extends CameraRenderer
{
    public final SurfaceTexture createSurfaceTexture(int width, int height)
    {
        SurfaceTexture surfaceTexture = new SurfaceTexture(getTextureName());
        surfaceTexture.setDefaultBufferSize(width, height);
        registerInputSurface(surfaceTexture);
        return surfaceTexture;
    }
}
