/*
 * Captures a surface texture with a width and height so a surface event can be posted and
 * delivered to a ShaderTextureView later. When run, it forwards the captured values to one of the
 * view's dispatch methods, chosen by kind. Each instance carries one event and keeps no other
 * state.
 */
package app.bridge;

import android.graphics.SurfaceTexture;

import ixrerex.core.ShaderTextureView;

public final class SurfaceTextureRunnable implements Runnable {
    public final int height;
    public final int kind;
    public final ShaderTextureView owner;
    public final SurfaceTexture texture;
    public final int width;

    /**
     * The parameter order is width, height, then kind, so a caller that swaps the last two ints
     * changes which dispatch method runs.
     */
    public SurfaceTextureRunnable(ShaderTextureView textureOwner, SurfaceTexture surfaceTexture, int width, int i, int i2) {
        this.kind = i2;
        this.owner = textureOwner;
        this.texture = surfaceTexture;
        this.width = width;
        this.height = i;
    }

    @Override
    public final void run() {
        // Kind 0 hands on a size change and every other kind a new surface, both with the values captured at
        // construction.
        switch (this.kind) {
            case 0:
                ShaderTextureView owner = this.owner;
                SurfaceTexture surface = this.texture;
                int width = this.width;
                int height = this.height;
                owner.dispatchSurfaceSizeChanged(surface, width, height);
                break;
            default:
                owner = this.owner;
                surface = this.texture;
                width = this.width;
                height = this.height;
                owner.dispatchSurfaceAvailable(surface, width, height);
                break;
        }
    }
}
