package guide;

import android.view.View;

import com.alipay.zoloz.zface.ui.GuideAnimator;
import com.alipay.zoloz.zface.ui.animation.ShowGuideAnimationManager;

import timer.IdleTimer;
import tips.TipsController;

/**
 * Runs the guide of the face screen: the animation and the idle timer. When the screen gets no
 * result within totalTime seconds the tips controller is told of the time-out.
 */
public final class GuideAnimationController implements ShowGuideAnimationManager.OnAnimationChangeListener {
    public View layoutView;
    public int liftStartSec;
    public int quitStartSec;
    public int totalTime;
    public GuideAnimator animationManager;
    public TipsController tipsController;
    public IdleTimer idleTimer;

    public void start() {
        if (idleTimer == null) {
            idleTimer = new IdleTimer(this);
        }
        idleTimer.start();
    }

    public void onIdleSecond(int seconds) {
        if (seconds >= totalTime) {
            idleTimer.stopped = true;
            TipsController tips = tipsController;
            if (tips != null && tips.callback != null) {
                tips.callback.onTimeout();
            }
        }
    }

    @Override
    public void onAnimationChanged(GuideState state) {
    }
}
