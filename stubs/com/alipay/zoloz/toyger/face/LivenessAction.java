// Stands in for the Toyger engine's liveness action (native SDK, not available): name and index of one liveness step.
package com.alipay.zoloz.toyger.face;

public class LivenessAction {
    public static final String ACTION_BLINK = "blink";
    public static final String ACTION_HEAD = "head";
    public static final String ACTION_MOUSE_OPEN = "mouth_open";
    public static final String ACTION_PHOTINUS = "photinus";
    public static final String ACTION_VIEW_SCALE = "view_scale";

    public final String name;
    private final int index;

    public LivenessAction(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
