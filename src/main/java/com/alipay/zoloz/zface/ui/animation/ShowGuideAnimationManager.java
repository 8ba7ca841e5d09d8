package com.alipay.zoloz.zface.ui.animation;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.alipay.zoloz.zface.ui.GuideAnimator;

import guide.GuideState;

/** Shows the guide in the face screen's root layout and tells its listener of each change. */
public final class ShowGuideAnimationManager implements GuideAnimator {

    public interface OnAnimationChangeListener {
        void onAnimationChanged(GuideState state);
    }

    public RelativeLayout rootLayout;
    public Activity activity;
    public OnAnimationChangeListener listener;
    public GuideState state;

    public void initialization(RelativeLayout rootLayout, Activity activity) {
        this.rootLayout = rootLayout;
        this.activity = activity;
    }

    public void setOnAnimationChangeListener(OnAnimationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(GuideState state) {
        this.state = state;
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onAnimationChanged(state);
        }
    }

    @Override
    public void stop() {
        state = null;
        listener = null;
    }
}
