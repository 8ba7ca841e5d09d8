/*
 * Keeps the state of DocFinderClient's take-image handling while it is suspended, and on resume
 * re-enters _access$handleTakeImageState with itself as the continuation. The mutable fields hold
 * the bitmap, corner points, camera data and picture state across suspension points, while
 * docFinderClientIn is fixed at construction.
 */
package ixrerex.docfinder;

import android.graphics.Bitmap;

import com.ixrerex.core.camera.CameraConnectionData;
import com.ixrerex.core.data.document.CornerPoints;
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient;
import com.ixrerex.core.processor.ProcessorState;

import kotlin.coroutines.Continuation;

public final class DocFinderTakeImageContinuation extends H8.c {
    public Bitmap bitmap;
    public CameraConnectionData cameraConnectionData;
    public String cameraSource;
    public CornerPoints cornerPoints;
    public DocFinderClient docFinderClient;
    public final DocFinderClient docFinderClientIn;
    public boolean isRunning;
    public int label;
    public Object result;
    public ProcessorState.TakePicture takePictureState;

    public DocFinderTakeImageContinuation(DocFinderClient docFinderClient, Continuation continuation) {
        super(continuation);
        this.docFinderClientIn = docFinderClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the step number in the low bits, so label 1 becomes
        // 0x80000001; this marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Every other argument is null or false, so the resumed call has to rely on the fields
        // held in this object.
        return DocFinderClient._access$handleTakeImageState(this.docFinderClientIn, null, null, null, null, false, null, false, this);
    }
}
