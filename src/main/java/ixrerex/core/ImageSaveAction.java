/*
 * Writes the bitmap of an image extraction result to a new file in the data directory and records
 * the file path and a timestamp on a FileDataInterface. It runs as a coroutine body bound to a
 * JVisionScanPart, which supplies the context, compression quality and session key. The bitmap is
 * recycled at the end, so the result's bitmap cannot be drawn or saved again afterwards.
 */
package ixrerex.core;

import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.log.LogLevel;
import com.ixrerex.commons.utils.BitmapUtilKt;
import com.ixrerex.core.data.scan.DataInterface;
import com.ixrerex.core.data.scan.FileDataInterface;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.core.extraction.result.ImageExtractionResult;
import com.ixrerex.core.scanpart.JVisionScanPart;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import coroutine.SuspendLambdaBase;
import functions.BinaryFunction;
import unit.UnitValue;
import result.ResultHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ImageSaveAction extends SuspendLambdaBase implements BinaryFunction {

    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope and uses its class name as the
     * log tag.
     */
    public Object scope;
    public final ImageExtractionResult result;
    public final FileDataInterface dataInterface;
    public final JVisionScanPart scanPart;

    public ImageSaveAction(ImageExtractionResult imageExtractionResult, FileDataInterface fileDataInterface, JVisionScanPart jVisionScanPart, Continuation continuation) {
        super(2, continuation);
        this.result = imageExtractionResult;
        this.dataInterface = fileDataInterface;
        this.scanPart = jVisionScanPart;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ImageSaveAction imageSaveAction = new ImageSaveAction(this.result, this.dataInterface, this.scanPart, continuation);
        imageSaveAction.scope = scope;
        return imageSaveAction;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unlike the other actions here, invoke goes through create, so the scope reaches the new
        // instance.
        return ((ImageSaveAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Log.v(coroutineScope.getClass().getSimpleName(), "Saving image for " + this.result.getClassifier());
        DataInterface dataInterface = this.dataInterface;
        dataInterface.setTimestamp(new Long(System.currentTimeMillis()));
        // The file name is "tmp_" followed by a second currentTimeMillis reading, e.g. 12345 gives
        // tmp_12345; that reading can differ from the timestamp set above.
        File file = new File(Environment.INSTANCE.getDataDirectory(this.scanPart.getController().getContext()), String.format(Locale.ENGLISH, "%s%d", Arrays.copyOf(new Object[]{"tmp_", new Long(System.currentTimeMillis())}, 2)));
        // A bitmap that is already recycled is skipped, yet the path below is still stored
        // although no file was written.
        if (!this.result.getBitmap().isRecycled()) {
            // Saves in WebP format with the settings' compression quality and the session key.
            BitmapUtilKt.saveBitmap(this.result.getBitmap(), file, BitmapUtilKt.getWebpFormat(), this.scanPart.getSettingsModel().getImageCompressionQuality(), this.scanPart.getController().getAuthorizationModel().getSessionKey());
        }
        this.dataInterface.setData(file.getAbsolutePath());
        LogLevel logLevel = LogLevel.OFF;
        this.result.getBitmap().recycle();
        return UnitValue.INSTANCE;
    }
}
