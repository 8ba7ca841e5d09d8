package timer;

import guide.GuideAnimationController;
import handler.MessageHandler;

/**
 * Counts the seconds the face screen waits without a result; each tick goes to the guide
 * controller. Setting stopped and removing message 1 ends it.
 */
public final class IdleTimer {
    public final GuideAnimationController controller;
    public final Object handler;
    public boolean stopped = true;
    public int seconds;

    public IdleTimer(GuideAnimationController controller) {
        this.controller = controller;
        this.handler = new MessageHandler(this);
    }

    public void start() {
        MessageHandler h = (MessageHandler) handler;
        h.removeMessages(1);
        stopped = false;
        seconds = 0;
        h.sendEmptyMessageDelayed(1, 1000L);
    }

    public void tick() {
        if (stopped) {
            return;
        }
        seconds++;
        controller.onIdleSecond(seconds);
        if (!stopped) {
            ((MessageHandler) handler).sendEmptyMessageDelayed(1, 1000L);
        }
    }
}
