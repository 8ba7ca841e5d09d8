// Stands in for the Toyger face engine service (native liveness SDK, not available): judges nothing; runs one photinus action, reports each frame's state to its callback and ends the run as a success after 10 frames; keeps the extra info of a run and its blob manager.
package com.alipay.zoloz.toyger.face;

import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.blob.ToygerBlobManager;
import com.alipay.zoloz.zface.beans.FrameStateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToygerFaceService {
    /** What the engine tells the face screen during a run. */
    public interface Callback {
        void onEvent(int eventId, Map<String, Object> params);

        void onFrameStateUpdate(FrameStateData stateData);

        void changePageColor(String color);

        void handleFinish(boolean success);
    }

    private static final int RUN_FRAMES = 10;

    private final List<LivenessAction> livenessActions = new ArrayList<>();
    private final Map<String, Object> extInfo = new HashMap<>();
    private final ToygerBlobManager blobManager = new ToygerBlobManager();
    private Callback callback;
    private int frames;

    /** The run of the screen told through callback: its one action is photinus, index 0. */
    public void init(Callback callback) {
        this.callback = callback;
        livenessActions.add(new LivenessAction(LivenessAction.ACTION_PHOTINUS, 0));
    }

    /**
     * The first frame starts the action (-10 with its index, then -14) and lights its colour; each
     * frame's state is reported; the tenth ends the run as a success. Later frames are not taken.
     */
    public void processImage(TGFrame frame) {
        if (callback == null || frames >= RUN_FRAMES) {
            return;
        }
        frames++;
        if (frames == 1) {
            Map<String, Object> action = new HashMap<>();
            action.put("result", String.valueOf(livenessActions.get(0).getIndex()));
            callback.onEvent(-10, action);
            callback.onEvent(-14, new HashMap<>());
            callback.changePageColor("#FF0000");
        }
        callback.onFrameStateUpdate(new FrameStateData());
        if (frames == RUN_FRAMES) {
            callback.handleFinish(true);
        }
    }

    public List<LivenessAction> getLivenessActions() {
        return livenessActions;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    /** There is no engine message thread here to pause or resume. */
    public void changeToygerMsgThreadStatus(boolean running) {
    }

    public ToygerBlobManager getBlobManager() {
        return blobManager;
    }
}
