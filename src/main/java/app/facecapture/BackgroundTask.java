/*
 * Runs one of several unrelated background jobs on whatever thread executes it, picked by an
 * integer task type fixed at construction, with three untyped arguments whose meaning and cast
 * depend on that type. The jobs include a callable or executor call whose result is posted to a
 * Handler, decoding a bitmap from a content URI into a future, registering a work spec with a
 * foreground dispatcher, a video-encoding request loop, a speech call, steps of work execution and
 * completion, and the end-of-capture step that gathers device, orientation, sensor and EXIF data
 * and uploads the face blobs. Callers must pair each type with arguments of the matching classes,
 * since run casts them without checks and a mismatch throws ClassCastException.
 */
package app.facecapture;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;

import androidx.camera.camera2.internal.D0_2;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.recyclerview.widget.t0_2;
import worklog.Logger;
import androidx.work.p_2;
import workdb.WorkDatabase;
import workforeground.SystemForegroundDispatcher;

import app.liveness.CollectCallback;
import app.liveness.CollectDispatchTask;

import com.adjust.sdk.scheduler.AsyncTaskExecutor;
import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.sensor.SensorCollectors;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.T_2;

import concurrency.WorkerFuture;
import model.DeviceOrientation;
import exif.ExifHolder;
import app.frame.VideoFrame;
import app.presenter.FacePresenterImpl;
import media.HttpPoster;
import video.VideoRequest;
import video.VideoWriter;
import app.video.VideoWriterListener;
import worker.ExecutionListener;
import worker.ProcessorHolder;
import worker.WorkerWrapper;
import workmodel.WorkSpec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Runnable that performs one of several background jobs, selected by {@link #taskType}.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; any value that matches no case falls to the default branch, which
     * the executor constructor relies on by using 10.
     */
    public final int taskType;
    /**
     * Each branch of run casts these to its own types; for type 1, for example, they hold the
     * ContentResolver, the Uri and the ResolvableFuture, in that order.
     */
    public Object firstArg;
    public Object secondArg;
    public Object thirdArg;

    /**
     * Leaves all three arguments null, so they must be assigned before run for any branch that
     * dereferences them.
     */
    public BackgroundTask(int taskType) {
        this.taskType = taskType;
    }

    /**
     * Runs the end-of-capture sequence on the calling thread, blocking on the presenter's latches:
     * it waits for the video to end, runs a collect dispatch of type 2 and waits for all
     * collection, then waits up to two seconds for EXIF. It then adds device info to the video
     * result map, builds a JSON extInfo blob and uploads all blobs through the presenter. firstArg
     * is the video result map (may be null), secondArg the image list and thirdArg the presenter.
     */
    private final void handleVideoFinished() {
        Map defaultVideoResult = (Map) this.firstArg;
        FacePresenterImpl facePresenter = (FacePresenterImpl) this.thirdArg;
        BioLog.d("a", "await before collect end.");

        // An interrupt is only logged, and the method carries on as if the video had ended.
        try {
            facePresenter.videoEndLatch.await();
        } catch (InterruptedException e) {
            BioLog.e("a", e.getMessage());
        }

        // fullVideoResult is recorded only when the caller passed a map; a null map is replaced
        // further down and so never gets this key.
        if (defaultVideoResult != null) {
            defaultVideoResult.put("fullVideoResult", facePresenter.resultStatus);
        }

        Map extInfo = new HashMap();
        // A fresh dispatch of type 2 replaces any previous one, and the finally block at the end
        // reads this same field to decide whether to release the camera view.
        facePresenter.collectDispatch = new CollectDispatchTask(2);
        facePresenter.collectDispatch.execute(facePresenter);

        try {
            // As above, an interrupt is logged and the method continues as though all collection
            // tasks had finished.
            facePresenter.completionLatch.await();
        } catch (InterruptedException e) {
            BioLog.e("a", e.getMessage());
        }

        Map finalExtInfo = new HashMap();
        BioLog.d("a", "all collect task end");
        CollectDispatchTask exifTask = facePresenter.exifTask;
        // EXIF collection is optional; the wait is capped at two seconds, and the holder is read
        // afterwards whether or not the latch reached zero.
        if (exifTask != null) {
            exifTask.execute(facePresenter);
            try {
                facePresenter.exifLatch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                BioLog.e("a", "EXIF collection interrupted: " + e.getMessage());
            }
        }

        ExifHolder exifHolder = facePresenter.exifHolder;
        // EXIF data is attached only to a caller-supplied map, because a null map is replaced just
        // below.
        if (exifHolder != null && defaultVideoResult != null) {
            defaultVideoResult.put("exifData", exifHolder.data);
        }

        // From here on the map is non-null, so the brand, model, OS version and package keys are
        // present in every upload.
        if (defaultVideoResult == null) {
            defaultVideoResult = new HashMap();
        }
        defaultVideoResult.put("Brand", Build.BRAND);
        defaultVideoResult.put("Model", Build.MODEL);
        defaultVideoResult.put("osVersion", Build.VERSION.RELEASE);
        defaultVideoResult.put("pkgName", facePresenter.context.getPackageName());

        try {
            // Orientation 1 maps to Portrait, 2 to Landscape and anything else to Unknown; both
            // lookups run before any put, so if either throws, the catch writes Unknown and -1 and
            // no key from the try is left behind.
            int orientation = DeviceOrientation.getOrientation(facePresenter.context.getApplicationContext());
            String orientationString = orientation == 1 ? "Portrait" : (orientation == 2 ? "Landscape" : "Unknown");
            int isPad = DeviceOrientation.isPad(facePresenter.context.getApplicationContext());
            defaultVideoResult.put("devicesOrientation", orientationString);
            defaultVideoResult.put("isPad", isPad);
        } catch (Throwable e) {
            defaultVideoResult.put("devicesOrientation", "Unknown");
            defaultVideoResult.put("isPad", -1);
        }

        // sensorData is a separate map copied from defaultVideoResult, so removing
        // all_faces_attributes from defaultVideoResult below does not affect it. The remote
        // collection config decides whether the sensor cache is added and whether face attributes
        // stay; with no config or no coll section, the attributes stay and no sensor data is
        // added.
        HashMap sensorData = new HashMap(defaultVideoResult);
        FaceRemoteConfig remoteConfig = facePresenter.remoteConfig;
        if (remoteConfig != null && remoteConfig.getColl() != null) {
            if (remoteConfig.getColl().isUploadSensorData()) {
                sensorData.put("sensor", facePresenter.sensors.getCacheMap());
            }
            if (!remoteConfig.getColl().isUploadFaceAttributes()) {
                sensorData.remove("all_faces_attributes");
            }
        }

        // This comes after the sensor cache map was placed into sensorData above, so the read
        // happens before the collectors are destroyed.
        SensorCollectors sensorCollectors = facePresenter.sensors;
        if (sensorCollectors != null) {
            sensorCollectors.destroy();
        }

        // The attributes are stripped from the caller's map whatever the config says, so only the
        // extInfo blob can carry them.
        defaultVideoResult.remove("all_faces_attributes");

        // The blob's a, e and b fields get "face", the JSON bytes of sensorData and "extInfo";
        // getBytes() uses the platform default charset.
        BlobElem extInfoBlob = new FaceBlobElement();
        extInfoBlob.a = "face";
        extInfoBlob.e = JSON.toJSONString(sensorData).getBytes();
        extInfoBlob.b = "extInfo";
        // This must be added before generateFalconBlob, which receives facePresenter.blobElems and so
        // includes this extInfo blob.
        facePresenter.blobElems.add(extInfoBlob);

        // secondArg is the image list that generateFalconBlob receives together with the ext info
        // map and the presenter's blob list.
        List imageList = (List) this.secondArg;
        try {
            ToygerFaceService faceService = facePresenter.faceService;
            // Without a face service nothing is uploaded and control goes straight to the finally
            // block.
            if (faceService != null) {
                Map map = faceService.getExtInfo();
                if (map == null) {
                    BioLog.w("a", "extInfo is null, may be error");
                    // An early return here skips the upload.
                    return;
                }

                BioLog.d("a", "handleVideoReady: " + JSON.toJSONString(finalExtInfo));
                ArrayList blobs = new ArrayList();
                // The normal invtp_type is written into the map returned by getExtInfo before that
                // map is handed to generateFalconBlob.
                map.put("invtp_type", "normal");
                blobs.add(facePresenter.faceService.getBlobManager().generateFalconBlob(imageList, map, facePresenter.blobElems));
                // Only the key length is logged, not the key bytes.
                byte[] key = facePresenter.faceService.getBlobManager().getKey();
                BioLog.d("a", "handleFinished(): result=" + "" + ",extIno=" + map + ", key:" + key.length);
                // A single-blob list, the key and the blob manager's UTF-8 flag go to the
                // presenter's upload; any exception from building or uploading is logged by the
                // catch and not rethrown.
                facePresenter.uploadBlobs(blobs, key, facePresenter.faceService.getBlobManager().isUTF8());
            }
        } catch (Exception e) {
            BioLog.w(e);
        } finally {
            try {
                CollectDispatchTask collectDispatch = facePresenter.collectDispatch;
                if (facePresenter.faceService != null && collectDispatch != null && collectDispatch.isNdkCameraNeeded()) {
                    collectDispatch.session.cameraView.releaseCameraView();
                }
            } catch (Exception e) {
                BioLog.w(e);
            }
        }
    }

    /**
     * Dispatches on taskType; the default branch sits before cases 8 and 9 but, as in any Java
     * switch, it only takes values that match no case. Every branch returns, so nothing falls
     * through.
     */
    @Override
    public final void run() {
        switch (taskType) {
            // firstArg is a ResultCallable, secondArg a ResultCallback and thirdArg a Handler; any
            // exception from call is swallowed and leaves the result null, which is still posted.
            case 0:
                Object resultA = null;

                try {
                    resultA = ((ResultCallable) this.firstArg).call();
                } catch (Exception e) {
                }

                ResultCallback callbackA = (ResultCallback) secondArg;
                ((Handler) thirdArg).post(new T_2(1, callbackA, resultA));

                return;
            // Opens the URI read-only and settles the future with FileNotFoundException when no
            // descriptor comes back, IOException when decoding yields null, and otherwise the
            // bitmap.
            case 1:
                ResolvableFuture completerObj = (ResolvableFuture) thirdArg;

                try {
                    ParcelFileDescriptor pfd = ((ContentResolver) this.firstArg).openFileDescriptor((Uri) secondArg, "r");
                    if (pfd == null) {
                        completerObj.setException(new FileNotFoundException());
                    } else {
                        Bitmap result = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                        // The descriptor is closed only after decoding, since the decoder reads
                        // from it, and before the future is set, so an IOException from close
                        // still settles the future just once.
                        pfd.close();

                        if (result == null) {
                            completerObj.setException(new IOException("File could not be decoded."));
                        } else {
                            completerObj.set(result);
                        }
                    }
                } catch (IOException e) {
                    // Catches the checked IOException, including FileNotFoundException, from
                    // opening or closing the descriptor.
                    completerObj.setException(e);
                }

                return;
            // Gets a WorkSpec from n().m(...) with the work id in secondArg; only a non-null spec
            // whose isEligible returns true is registered, otherwise the branch does nothing.
            case 2:
                WorkSpec workSpecA = ((WorkDatabase) this.firstArg).n().m((String) this.secondArg);
                if (workSpecA != null && workSpecA.isEligible()) {
                    // The put into f, the add to g and the call to h.b with g all run under the
                    // lock on the dispatcher's c, so other code synchronizing on c sees none or
                    // all of them.
                    synchronized (((SystemForegroundDispatcher) thirdArg).c) {
                        ((SystemForegroundDispatcher) thirdArg).f.put((String) this.secondArg, workSpecA);
                        ((SystemForegroundDispatcher) thirdArg).g.add(workSpecA);
                        SystemForegroundDispatcher foreground = (SystemForegroundDispatcher) thirdArg;
                        foreground.h.b(foreground.g);
                    }

                    return;
                }

                return;
            // Request loop for the VideoWriter in thirdArg; it runs until running turns false,
            // which the close request sets in its finally, so the loop ends after the first close
            // request.
            case 3:
                ArrayList frameQueue;
                BioLog.d("VideoWriter", "Started request thread");

                while (((VideoWriter) thirdArg).running) {
                    frameQueue = ((VideoWriter) thirdArg).frameQueue;
                    VideoRequest request;
                    // The queue is touched only under its own monitor, and a request is removed
                    // inside the lock but handled outside it, so producers are not blocked while a
                    // frame is encoded.
                    synchronized (frameQueue) {
                        if (((VideoWriter) thirdArg).frameQueue.isEmpty()) {
                            request = null;
                        } else {
                            request = (VideoRequest) ((VideoWriter) thirdArg).frameQueue.remove(0);
                        }
                    }

                    // An empty queue is polled every 10 ms rather than waited on; an interrupt
                    // during the sleep is ignored.
                    if (request == null) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                        }
                    } else {
                        switch (request.type) {
                            // Starting a movie stamps the start time, points movieFile at a new
                            // File built from the request's path, prepares with false and resets
                            // the frame counter to zero.
                            case rStartNewMovie:
                                ((VideoWriter) thirdArg).movieStartMillis = System.currentTimeMillis();
                                ((VideoWriter) thirdArg).movieFile = new File(request.file.getPath());
                                VideoWriter.prepareMovie((VideoWriter) thirdArg, false);
                                ((VideoWriter) thirdArg).frameCount = 0;
                                break;
                            case rAddMovieFrame:
                                try {
                                    ((VideoWriter) thirdArg).frameCount++;
                                    // frameCount is incremented before encoding, so the first
                                    // frame is number 1 and the count also includes frames whose
                                    // encoding later fails.
                                    int width = ((VideoWriter) thirdArg).frameConfig.d;
                                    int height = ((VideoWriter) thirdArg).frameConfig.e;
                                    // The output size is width*height*3/2 with the division after
                                    // the product, e.g. a 640 by 480 target gives 460800 bytes.
                                    byte[] output = new byte[width * height * 3 / 2];
                                    // The source bytes are converted into output using the
                                    // writer's source size, orientation and pendingBuffer plus c
                                    // from the t0_2 in firstArg, and the converted bytes then
                                    // replace the frame's data before writeFrame.
                                    HttpPoster.convertFrame(
                                            (byte[]) request.frame.data,
                                            ((VideoWriter) thirdArg).sourceWidth,
                                            ((VideoWriter) thirdArg).sourceHeight,
                                            width,
                                            height,
                                            ((t0_2) this.firstArg).c,
                                            ((VideoWriter) thirdArg).orientation,
                                            ((VideoWriter) thirdArg).pendingBuffer,
                                            output);
                                    request.frame.data = output;
                                    VideoWriter.writeFrame((VideoWriter) thirdArg, ((VideoWriter) thirdArg).frameCount, request.frame);
                                    BioLog.d("VideoWriter", "VideoWriter encoded frame " + ((VideoWriter) thirdArg).frameCount);

                                    if (((VideoWriter) thirdArg).listener != null) {
                                        // Only frames 1 to 9 produce an info message, but every
                                        // encoded frame is reported to each callback with success
                                        // true.
                                        if (((VideoWriter) thirdArg).frameCount < 10) {
                                            ((VideoWriter) thirdArg).listener.onInfo("Info: VideoWriter encoded frame " + ((VideoWriter) thirdArg).frameCount);
                                        }

                                        VideoWriterListener listener = ((VideoWriter) thirdArg).listener;
                                        VideoFrame frame = request.frame;
                                        ArrayList callbacks = listener.callbacks;
                                        if (callbacks != null) {
                                            int size = callbacks.size();
                                            for (int i = 0; i < size; i++) {
                                                ((CollectCallback) callbacks.get(i)).onFrameResult(frame, true);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // On any failure the writer is prepared again with true, then
                                    // each callback gets the frame with false followed by
                                    // onEncodeError; the loop keeps running for later requests.
                                    e.printStackTrace();
                                    VideoWriter.prepareMovie((VideoWriter) thirdArg, true);

                                    if (((VideoWriter) thirdArg).listener != null) {
                                        VideoWriterListener listener = ((VideoWriter) thirdArg).listener;
                                        VideoFrame frame = request.frame;
                                        ArrayList callbacks = listener.callbacks;
                                        if (callbacks != null) {
                                            int size = callbacks.size();
                                            for (int i = 0; i < size; i++) {
                                                ((CollectCallback) callbacks.get(i)).onFrameResult(frame, false);
                                            }
                                        }
                                        listener = ((VideoWriter) thirdArg).listener;
                                        String msg = D0_2.l(e, new StringBuilder("Info: VideoWriter encoded frame Error"));
                                        ArrayList errorCallbacks = listener.callbacks;
                                        if (errorCallbacks != null) {
                                            int size = errorCallbacks.size();
                                            for (int i = 0; i < size; i++) {
                                                ((CollectCallback) errorCallbacks.get(i)).onEncodeError("encoded frame", msg);
                                            }
                                        }
                                    }
                                }

                                break;
                            // Closing passes a null frame to writeFrame, then stops and releases
                            // the encoder and then the muxer, nulling each and clearing
                            // muxerStarted.
                            case rCloseMoveFile:
                                try {
                                    VideoWriter.writeFrame((VideoWriter) thirdArg, ((VideoWriter) thirdArg).frameCount, null);

                                    if (((VideoWriter) thirdArg).encoder != null) {
                                        ((VideoWriter) thirdArg).encoder.stop();
                                        ((VideoWriter) thirdArg).encoder.release();
                                        ((VideoWriter) thirdArg).encoder = null;
                                    }

                                    if (((VideoWriter) thirdArg).muxer != null) {
                                        ((VideoWriter) thirdArg).muxer.stop();
                                        ((VideoWriter) thirdArg).muxer.release();
                                        ((VideoWriter) thirdArg).muxer = null;
                                        ((VideoWriter) thirdArg).muxerStarted = false;
                                    }

                                    // The time is measured from the start request, e.g. a start at
                                    // 1000 ms and a close at 4200 ms logs took 3200ms.
                                    BioLog.d("VideoWriter", "rCloseMoveFile, took " + (System.currentTimeMillis() - ((VideoWriter) thirdArg).movieStartMillis) + "ms");

                                    if (((VideoWriter) thirdArg).listener != null) {
                                        VideoWriterListener listener = ((VideoWriter) thirdArg).listener;
                                        listener.onInfo("rCloseMoveFile, took " + (System.currentTimeMillis() - ((VideoWriter) thirdArg).movieStartMillis) + "ms");
                                    }

                                    if (((VideoWriter) thirdArg).listener != null) {
                                        VideoWriterListener listener = ((VideoWriter) thirdArg).listener;
                                        // onMovieClosed receives the VideoWriter held in secondArg
                                        // and the request's label.
                                        listener.onMovieClosed((VideoWriter) secondArg, request.label);
                                    }

                                    Map args = new HashMap();
                                    args.put("timeCost", System.currentTimeMillis() - ((VideoWriter) thirdArg).requestStartMillis + "ms");
                                    args.put("frameCount", String.valueOf(((VideoWriter) thirdArg).frameCount));
                                    byte[] movieData = ((VideoWriter) thirdArg).getMovieBytes();
                                    if (movieData != null) {
                                        args.put("fileSize", movieData.length / 1000 + "kb");
                                    }

                                    ArrayList callbacks = ((VideoWriter) thirdArg).listener != null ? ((VideoWriter) thirdArg).listener.callbacks : null;
                                    // Every callback gets onFinished here, and the catch below
                                    // sends onFinished too, so only the onInfo message tells a
                                    // clean close from a failed one.
                                    if (callbacks != null) {
                                        int size = callbacks.size();
                                        for (int i = 0; i < size; i++) {
                                            ((CollectCallback) callbacks.get(i)).onFinished();
                                        }
                                    }
                                } catch (Throwable t) {
                                    // Catches any Throwable from closing, so callbacks are still
                                    // told the movie finished and the finally still stops the
                                    // loop.
                                    t.printStackTrace();
                                    if (((VideoWriter) thirdArg).listener != null) {
                                        VideoWriterListener listener = ((VideoWriter) thirdArg).listener;
                                        listener.onInfo("Error: When close file error: " + t.getMessage());
                                    }

                                    Map args = new HashMap();
                                    args.put("errorMsg", t.getMessage());
                                    ArrayList callbacks = ((VideoWriter) thirdArg).listener != null ? ((VideoWriter) thirdArg).listener.callbacks : null;
                                    if (callbacks != null) {
                                        int size = callbacks.size();
                                        for (int i = 0; i < size; i++) {
                                            ((CollectCallback) callbacks.get(i)).onFinished();
                                        }
                                    }
                                } finally {
                                    ((VideoWriter) thirdArg).running = false;
                                    ((VideoWriter) thirdArg).pendingBuffer = null;
                                }
                        }
                    }
                }

                // Reached once running is false, after which this branch returns.
                BioLog.d("VideoWriter", "Finished request thread");
                return;
            case 4:
                // Speaks the two strings from firstArg and secondArg only while the player's state
                // is 0; in any other state the request is dropped.
                com.alipay.drabelio.videoverify.videobox.TtsPlayer player = (com.alipay.drabelio.videoverify.videobox.TtsPlayer) thirdArg;
                if (player.state == 0) {
                    player.engine.speak2((String) this.firstArg, (String) this.secondArg);
                }

                return;
            case 5:
                // If get is interrupted or throws ExecutionException, needsReschedule stays true
                // and that value is what the listener receives with the id in secondArg.
                boolean needsReschedule = true;
                try {
                    needsReschedule = (Boolean) ((WorkerFuture) thirdArg).get();
                } catch (InterruptedException e) {
                } catch (ExecutionException e) {
                }

                ((ExecutionListener) this.firstArg).onExecuted((String) this.secondArg, needsReschedule);
                return;
            case 6:
                // Waits for the future in firstArg; if its get throws, resolvedSetter is rejected
                // and startWork never runs. Otherwise the future from startWork is stored on the
                // wrapper and set into resolvedSetter.
                WorkerFuture resolvedSetter = (WorkerFuture) this.secondArg;
                WorkerWrapper workerA = (WorkerWrapper) thirdArg;

                try {
                    ((ListenableFuture) this.firstArg).get();
                    Logger.c().a(WorkerWrapper.TAG, "Starting work for " + workerA.spec.id);
                    workerA.workFuture = workerA.worker.startWork();
                    resolvedSetter.set(workerA.workFuture);
                } catch (Throwable t) {
                    resolvedSetter.setException(t);
                }

                return;
            case 7:
                String workDescription = (String) this.secondArg;
                WorkerWrapper workerB = (WorkerWrapper) thirdArg;

                // A null result only logs a failure and leaves workerB.result unchanged;
                // cancellation and exceptions are logged using the description in secondArg, and
                // cleanUp runs in every case.
                try {
                    p_2 result = (p_2) ((WorkerFuture) this.firstArg).get();
                    if (result == null) {
                        Logger.c().b(WorkerWrapper.TAG, workerB.spec.id + " returned a null result. Treating it as a failure.");
                    } else {
                        Logger.c().a(WorkerWrapper.TAG, String.format("%s returned a %s result.", workerB.spec.id, result));
                        workerB.result = result;
                    }
                } catch (CancellationException cancellationException) {
                    Logger.c().d(WorkerWrapper.TAG, workDescription + " was cancelled", cancellationException);
                } catch (InterruptedException | ExecutionException e) {
                    Logger.c().b(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", e);
                } finally {
                    workerB.cleanUp();
                }

                return;
            // Reached for type 10 from the executor constructor and any other unmatched type:
            // doInBackground runs on this thread with the params array, and its return value is
            // posted to the Handler in thirdArg.
            default:
                Object retObj = ((AsyncTaskExecutor) this.secondArg).doInBackground((Object[]) this.firstArg);
                ((Handler) thirdArg).post(new T_2(this, 22, retObj, false));
                return;
            // Expects the video result map, the image list and the presenter in the first, second
            // and third arguments.
            case 8:
                this.handleVideoFinished();
                return;
            case 9:
                // Passes the event in thirdArg and the work id in secondArg to the listener held
                // by the ProcessorHolder in firstArg.
                ExecutionListener listener = ((ProcessorHolder) this.firstArg).listener;
                String workId = (String) secondArg;
                listener.onEvent((androidx.media3.exoplayer.g_2) thirdArg, workId);
                return;
        }
    }

    /**
     * General form; thirdArg comes first and firstArg and secondArg after the type, so the
     * parameter order differs from the field order.
     */
    public BackgroundTask(Object thirdArg, int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Uses type 10, which matches no case and so runs the default branch, with the params array as
     * firstArg.
     */
    public BackgroundTask(AsyncTaskExecutor executor, Object[] params, Handler handler) {
        this.taskType = 10;
        this.secondArg = executor;
        this.firstArg = params;
        this.thirdArg = handler;
    }

    /**
     * Builds the case 1 job that decodes a bitmap from the content URI into the given future.
     */
    public BackgroundTask(ContentResolver resolver, Uri uri, ResolvableFuture future) {
        this.taskType = 1;
        this.firstArg = resolver;
        this.secondArg = uri;
        this.thirdArg = future;
    }
}
