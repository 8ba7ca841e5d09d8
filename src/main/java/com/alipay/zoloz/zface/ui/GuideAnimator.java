package com.alipay.zoloz.zface.ui;

import guide.GuideState;

/** The guide animation of a face screen. */
public interface GuideAnimator {
    void update(GuideState state);

    void stop();
}
