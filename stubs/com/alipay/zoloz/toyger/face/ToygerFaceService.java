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
