/*
 * Routes recorder events to the collection task that owns them. Type 0 treats the task as
 * PhotinusCollectTask, and any other type treats it as VideoCollectTask, with each handler casting
 * accordingly. Frame results fill the photinus success and failure lists. A "ready" file status
 * records SUCCESS, adds the recorded video path to the session's blob elements and releases the
 * waiting latches. "timeout" records a timeout status and releases the latches without adding a
 * blob. Encode errors set an error result status but release no latch here.
 */
package app.liveness;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;

import app.frame.VideoFrame;
import app.maps.MapHelper;
import app.presenter.FacePresenterImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class CollectCallback {
    public final CollectTask task;
    /**
     * 0 selects the photinus branches and every other value goes to the video branches. The task
     * passed in must match, or the casts throw ClassCastException.
     */
    public final int type;

    public CollectCallback(CollectTask collectTask, int i) {
        this.type = i;
        this.task = collectTask;
    }

    private final void handleFrame(VideoFrame videoFrame, boolean success) {
    }

    /**
     * Only type 0 does anything, so video callbacks ignore frame results. A null frame or a null
     * info map is skipped silently.
     */
    public final void onFrameResult(VideoFrame videoFrame, boolean success) {
        switch (type){
            case 0:{
                PhotinusCollectTask task = (PhotinusCollectTask) this.task;
                VideoFrame frame = videoFrame;
                HashMap info;
                if (frame != null) {
                    info = (HashMap) frame.info;
                    if (info != null) {
                        if (success) {
                            // The three values are joined with underscores: name "f", index "3"
                            // and color "red" give "f_3_red". The casts need String values, and a
                            // missing key appears as "null".
                            String success_frame_str = (String) info.get("frame_name") +
                                    "_" + (String) info.get("frame_index") +
                                    "_" + (String) info.get("frame_color");
                            task.successFrames.add(success_frame_str);
                        } else {
                            String failed_frame_str = (String) info.get("frame_name") +
                                    "_" + (String) info.get("frame_index") +
                                    "_" + (String) info.get("frame_color");
                            task.failedFrames.add(failed_frame_str);
                        }
                    }
                }
            }
        }

    }

    /**
     * Both branches set the same status string and build the same code/message map; they differ
     * only in the cast and the log tag.
     */
    public final void onEncodeError(String code, String message) {
        switch (type){
            case 0:{
                BioLog.d("CollectPhotinusTask", "onEncodeError: ");

                PhotinusCollectTask photinusTask = (PhotinusCollectTask) this.task;
                photinusTask.session.resultStatus = "OTHER_REASON_EncodeError";

                HashMap params = new HashMap<>();
                params.put("message", message);
                params.put("code", code);

                FacePresenterImpl facePresenterImpl = photinusTask.session;
                // getClass() discards its result; its only effect is a NullPointerException when
                // the session is null.
                facePresenterImpl.getClass();
                return;
            }
            default:
                BioLog.d("CollectVideoTask", "onEncodeError: ");
                VideoCollectTask videoCollectTask = (VideoCollectTask) this.task;

                videoCollectTask.session.resultStatus = "OTHER_REASON_EncodeError";

                HashMap params = new HashMap<>();
                params.put("message", message);
                params.put("code", code);

                FacePresenterImpl facePresenterImpl = videoCollectTask.session;
                facePresenterImpl.getClass();
        }

    }

    public final void onError(String message) {
        switch (type){
            case 0:{
                HashMap params = new HashMap<>();
                params.put("message", message);

                FacePresenterImpl facePresenterImpl = ((PhotinusCollectTask) this.task).session;
                facePresenterImpl.getClass();
                return;
            }
            default:
                HashMap params = new HashMap<>();
                params.put("message", message);

                FacePresenterImpl facePresenterImpl = ((VideoCollectTask) this.task).session;
                facePresenterImpl.getClass();
        }
    }

    /**
     * status must be non-null because equals is called on it. Any value other than ready, discard
     * or timeout does nothing beyond logging.
     */
    public final void onFilesReady(String status) {
        switch (type){
            case 0:{
                PhotinusCollectTask photinusTask = (PhotinusCollectTask) this.task;
                BioLog.d("CollectPhotinusTask", "onFilesReady: " + status);

                if (status.equals("ready")) {
                    photinusTask.session.resultStatus = "SUCCESS";

                    // The success and failure lists are stored by reference under photinusSuccess
                    // and photinusFail, and only when extras exists.
                    Map successFrames = photinusTask.session.extras;
                    if (successFrames != null) {
                        successFrames.put("photinusSuccess", photinusTask.successFrames);
                        successFrames = photinusTask.session.extras;
                        successFrames.put("photinusFail", photinusTask.failedFrames);
                    }

                    FaceBlobElement elem = new FaceBlobElement();
                    elem.a = "face";
                    // Fields a, e and b receive "face", the recorder's output path and
                    // "photinusVideo". A null videoRecorder throws here.
                    elem.e = photinusTask.videoRecorder.outputPath;
                    elem.b = "photinusVideo";
                    BlobElem blobParam2 = elem;

                    photinusTask.session.blobElems.add(blobParam2);
                    FacePresenterImpl presenter = photinusTask.session;
                    if (presenter != null) {
                        // The completion latch is released first, and the Toyger message thread is
                        // switched off afterwards with changeToygerMsgThreadStatus(false).
                        CountDownLatch latch = presenter.completionLatch;
                        if (latch != null) {
                            latch.countDown();
                        }
                        FacePresenterImpl current = photinusTask.session;
                        if (current != null) {
                            current.faceService.changeToygerMsgThreadStatus(false);
                        }
                    }
                    MapHelper.create("msg", "handlePhotinusVideoReady")
                            .put("videoConfig", JSON.toJSONString(photinusTask.videoConfig));
                } else if (status.equals("discard")) {
                    HashMap closeParams = new HashMap<>();
                    closeParams.put("closeFile", "reinit");

                    photinusTask.session.getClass();
                } else if (status.equals("timeout")) {
                    // timeout releases the same latch and switches off the same thread as ready,
                    // but adds no blob, so the session ends with OTHER_REASON_VideoTimeout.
                    photinusTask.session.resultStatus = "OTHER_REASON_VideoTimeout";
                    FacePresenterImpl presenter = photinusTask.session;
                    if (presenter != null) {
                        CountDownLatch latch = presenter.completionLatch;
                        if (latch != null) {
                            latch.countDown();
                        }
                        FacePresenterImpl current = photinusTask.session;
                        if (current != null) {
                            current.faceService.changeToygerMsgThreadStatus(false);
                        }
                    }
                }
                return;
            }
            default:
                VideoCollectTask videoTask = (VideoCollectTask) this.task;
                BioLog.d("CollectVideoTask", "onFilesReady: " + status);

                if (status.equals("ready")) {
                    videoTask.session.resultStatus = "SUCCESS";
                    FaceBlobElement elem = new FaceBlobElement();
                    elem.a = "face";
                    elem.e = videoTask.videoRecorder.outputPath;
                    elem.b = "fullVideo";
                    BlobElem blob = elem;
                    videoTask.session.blobElems.add(blob);
                    // The video branch releases both completionLatch and videoEndLatch, unlike
                    // photinus, which has only the first. Here the session fields are used without
                    // null checks.
                    videoTask.session.completionLatch.countDown();
                    videoTask.session.videoEndLatch.countDown();
                    HashMap params = new HashMap<>();
                    params.put("msg", "handleVideoReady");

                    // sessionAdapter is serialized with fastjson into the parameter map.
                    params.put("videoConfig", JSON.toJSONString(videoTask.sessionAdapter));
                } else if (status.equals("discard")) {
                    HashMap closeParams = new HashMap<>();
                    closeParams.put("closeFile", "reinit");

                    videoTask.session.getClass();
                } else if (status.equals("timeout")) {
                    videoTask.session.resultStatus = "OTHER_REASON_VideoTimeout";
                    videoTask.session.completionLatch.countDown();
                    videoTask.session.videoEndLatch.countDown();
                }
        }
    }

    /**
     * Like onError, this only touches the session of the cast task, so a mismatched type throws
     * ClassCastException.
     */
    public final void onFinished() {
        switch (type){
            case 0:{
                FacePresenterImpl facePresenterImpl = ((PhotinusCollectTask) this.task).session;
                facePresenterImpl.getClass();
                return;
            }
            default:
                FacePresenterImpl facePresenterImpl = ((VideoCollectTask) this.task).session;
                facePresenterImpl.getClass();
        }

    }
}
