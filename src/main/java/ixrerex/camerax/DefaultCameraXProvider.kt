package ixrerex.camerax

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider

/**
 * The process-wide CameraX provider once [initialize] has brought it up (null before, and after the manager
 * drops it).
 */
class DefaultCameraXProvider : CameraProvider {
    var cameraProvider: ProcessCameraProvider? = null

    val processCameraProvider: ProcessCameraProvider?
        get() = cameraProvider

    /** Initialises CameraX for the context; [onResult] hears whether a provider is now available. */
    fun initialize(context: Context, onResult: (Boolean) -> Unit) {
        val provider = ProcessCameraProvider.c
        val future = provider.a.p(context, null)
        future.addListener({
            val ok = try {
                future.get()
                cameraProvider = provider
                true
            } catch (e: Exception) {
                false
            }
            onResult(ok)
        }, context.mainExecutor)
    }

    /** Binds the use cases to [owner] on the camera [selector] picks; null before [initialize]. */
    fun bindToLifecycle(
        owner: androidx.lifecycle.LifecycleOwner,
        selector: z.u_2,
        effect: Any?,
        vararg useCases: Any?,
    ): Camera2Controller? = cameraProvider?.a?.bindToLifecycle(owner, selector, effect, *useCases)?.let { Camera2Controller(it) }
}
