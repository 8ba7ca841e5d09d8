/*
 * A TextureView that registers itself as its own surface listener and forwards each event to the
 * listener that callers set. When shouldUseShader is false, events pass through unchanged. When it
 * is true, the view's surface becomes the output of a PreviewRenderer, and callers receive a
 * SurfaceTexture created by that renderer instead, so their frames are drawn through the chosen
 * shader. Setup for a new or resized surface runs on the renderer's executor, and surfaceTexture
 * keeps the renderer-made texture so that later update and destroy events can report it.
 */
package ixrerex.core

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider

class ShaderTextureView(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {

    var shouldUseShader = false
    /**
     * The caller's listener; the platform itself only ever calls this view.
     */
    private var listener: SurfaceTextureListener? = null
    var renderer = PreviewRenderer()
        private set
    /**
     * The renderer-made texture, set only on the shader path; it stays null until the first
     * dispatch completes on the executor.
     */
    private var surfaceTexture: SurfaceTexture? = null

    fun dispatchSurfaceAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        renderer.registerOutputSurface(Surface(surface))
        val texture = renderer.createSurfaceTexture(width, height)
        listener?.onSurfaceTextureAvailable(texture, width, height)
        // Stored after the listener is told, so an update that arrives earlier still sees the
        // previous texture or null.
        surfaceTexture = texture
    }

    fun dispatchSurfaceSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        renderer.registerOutputSurface(Surface(surface))
        val texture = renderer.createSurfaceTexture(width, height)
        listener?.onSurfaceTextureSizeChanged(texture, width, height)
        surfaceTexture = texture
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if(shouldUseShader) {
            // Each newly available surface gets a fresh renderer, and the old one is released
            // first.
            renderer.release()
            renderer = PreviewRenderer()
            renderer.executor.execute { dispatchSurfaceAvailable(surface, width, height) }
        } else {
            listener?.onSurfaceTextureAvailable(surface, width, height)
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return if(shouldUseShader) {
            // On the shader path the renderer is released before the listener hears of the loss;
            // with no texture or listener, false is returned so that the view does not release the
            // surface itself.
            renderer.release()
            val s = surfaceTexture
            val l = listener
            if(s != null && l != null) {
                l.onSurfaceTextureDestroyed(s)
            } else {
                false
            }
        } else {
            val l = listener
            return if(l != null) l.onSurfaceTextureDestroyed(surface) else false
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        if(shouldUseShader) {
            // Unlike the available path, a resize keeps the current renderer and only gives it a
            // new output surface and texture.
            renderer.executor.execute { dispatchSurfaceSizeChanged(surface, width, height) }
        } else {
            listener?.onSurfaceTextureSizeChanged(surface, width, height)
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        if(shouldUseShader) {
            val s = surfaceTexture
            val l = listener
            if(s != null && l != null) {
                l.onSurfaceTextureUpdated(s)
            }
        } else {
            listener?.onSurfaceTextureUpdated(surface)
        }
    }

    fun setFrameSize(size: Size) {
        renderer.frameSize = size
    }

    fun setShader(provider: ShaderProvider) {
        renderer.setShader(provider)
    }

    override fun setSurfaceTextureListener(listener: SurfaceTextureListener?) {
        this.listener = listener
        // Registers this view, not the given listener, with the platform, so every event passes
        // through the shader checks above.
        super.setSurfaceTextureListener(this)
    }
}
