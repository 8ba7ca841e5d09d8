/*
 * A suspend function object that runs one captured frame through the manual-picture client's image
 * processors. If a processor is selected, the frame is converted to a bitmap for rect and handed
 * to doProcess with a ManualPictureLambda callback. The Ref holders are shared with that callback,
 * so it can reach the bitmap and take it over. If no processor is selected, the client's result is
 * set from whether processing is done. Failures are logged and reported as false, and the bitmap
 * is recycled at the end unless the callback cleared the flag.
 */
package ixrerex.core

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.manual.ManualPictureClient
import com.ixrerex.core.processor.ImageProcessorHandlerInterface
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class ManualPictureExtractionLambda(
    clientHolder: ManualPictureClient,
    cameraSettings: CameraSettings,
    frame: Frame,
    rect: Rect
) : suspend (CoroutineScope) -> Unit {
    private val client: ManualPictureClient
    private val frame: Frame
    private val rect: Rect
    private val settings: CameraSettings

    init {
        this.client = clientHolder
        this.settings = cameraSettings
        this.frame = frame
        this.rect = rect
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // The bitmap starts as null, so the finally block has nothing to recycle if selection or
        // conversion never produced one.
        val bmObjRef: Ref.ObjectRef<Bitmap> = Ref.ObjectRef()
        bmObjRef.element = null
        val flagRef: Ref.BooleanRef = Ref.BooleanRef()
        // True means this function still owns the bitmap and recycles it; ManualPictureLambda sets
        // it to false when it passes the uncropped bitmap on.
        flagRef.element = true
        try {
            val iodi: ImageProcessorHandlerInterface = this.client.imageProcessorHandler
            if (iodi.selectNextProcessor(this.settings, SkipImageReference(this.client))) {
                bmObjRef.element =
                    this.client.convertFrameToBitmap(this.frame, this.settings, this.rect)
                this.client.imageProcessorHandler.doProcess(
                    bmObjRef.element,
                    this.settings,
                    this.rect,
                    this.frame.metadata,
                    ManualParameters(this.client.manualParametersFlag.get()),
                    ManualPictureLambda(
                        this.client,
                        this.frame,
                        this.settings,
                        this.rect,
                        bmObjRef,
                        flagRef
                    )
                )
            } else if (this.client.imageProcessorHandler.getProcessingDone()) {
                this.client.setResult(true)
                this.client.publishResult(null)
            } else {
                this.client.setResult(false)
            }
        } catch (exception: Exception) {
            Log.e("ManualPictureClient", exception)
            this.client.setResult(false)
        } finally {
            // Only a flag change made before this point keeps the bitmap alive.
            if (flagRef.element) {
                bmObjRef.element?.recycle()
            }
        }
    }
}
