package com.alipay.zoloz.zface.ui;

import java.util.Map;

/** The view of one liveness action: it is bound to the activity and presenter and gets the events of its action. */
public class ActionView {
    public ZFaceActivity activity;
    public camera.PresenterApi presenter;
    public int lastEventId;

    public void initView(ZFaceActivity activity) {
        this.activity = activity;
    }

    public void handleEvent(int eventId, Map<String, Object> params) {
        lastEventId = eventId;
    }
}
