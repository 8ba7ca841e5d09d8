/*
 * Runs a DocFinderClient's corner detection classifier on one bitmap inside a coroutine and
 * returns the classifier's list of recognitions. Both create and invoke build a new instance that
 * carries the same client and bitmap but the continuation passed in; invoke then runs
 * invokeSuspend on that new instance at once. The body scales the bitmap, hands the result to the
 * classifier and has no suspension point.
 */
package ixrerex.docfinder;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import android.graphics.Bitmap;

import com.ixrerex.commons.camera.Size;
import com.ixrerex.commons.utils.BitmapUtilKt;
import com.ixrerex.core.extraction.docfinder.classifier.Classifier;
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifierInterface;
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient;

import java.util.List;

public final class ClassifyBitmapCoroutine extends H8.h_2 implements O8.e_2 {
    public final Bitmap bitmap;
    public final DocFinderClient this_classifyBitmap;

    public ClassifyBitmapCoroutine(DocFinderClient docFinderClient, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
        this.this_classifyBitmap = docFinderClient;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Continuation create = new ClassifyBitmapCoroutine(this.this_classifyBitmap, this.bitmap, continuation);
        return create;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object list) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        Continuation continuation = (Continuation) list;
        ClassifyBitmapCoroutine create = new ClassifyBitmapCoroutine(this.this_classifyBitmap, this.bitmap, continuation);
        return create.invokeSuspend(D8.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object image = CoroutineSingletons.COROUTINE_SUSPENDED;
        o2.e_2.P(obj);
        // The size is fixed here, so the classifier gets a 224 by 224 image on every call,
        // whatever size the source bitmap has.
        Size edges = new Size(224, 224);
        Bitmap scale = BitmapUtilKt.scale(this.bitmap, edges, false);
        // The classifier field is read on each call, so a client whose classifier is still null
        // yields F8.u_2.INSTANCE instead of throwing.
        CornerDetectionClassifierInterface cornerDetectionClassifierInterface = this.this_classifyBitmap.cornerDetectionClassifier;
        if (cornerDetectionClassifierInterface != null) {
            List<Classifier.Recognition> recognizeImage = cornerDetectionClassifierInterface.recognizeImage(scale);
            if (recognizeImage != null) {
                return recognizeImage;
            }
        }
        // Reached when the classifier is null or when recognizeImage returns null.
        return F8.u_2.INSTANCE;
    }
}
