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
    public OnAnimationChangeListener listener;

    public void initialization(RelativeLayout rootLayout, Activity activity) {
        this.rootLayout = rootLayout;
    }

    public void setOnAnimationChangeListener(OnAnimationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(GuideState state) {
        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onAnimationChanged(state);
        }
    }

    @Override
    public void stop() {
        listener = null;
    }
}
