// Stands in for the Toyger face engine service (native liveness SDK, not available): keeps the liveness actions and extra info of a run and its blob manager.
package com.alipay.zoloz.toyger.face;

import com.alipay.zoloz.toyger.blob.ToygerBlobManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToygerFaceService {
    private final List<LivenessAction> livenessActions = new ArrayList<>();
    private final Map<String, Object> extInfo = new HashMap<>();
    private final ToygerBlobManager blobManager = new ToygerBlobManager();
    /** Whether the engine's message thread hands frame results on (off while a video is collected). */
    public volatile boolean msgThreadRunning = true;

    public List<LivenessAction> getLivenessActions() {
        return livenessActions;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void changeToygerMsgThreadStatus(boolean running) {
        msgThreadRunning = running;
    }

    public ToygerBlobManager getBlobManager() {
        return blobManager;
    }
}
