package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import timer.IdleTimer;

/** Main-thread handler of the face screen's idle timer: message 1 is one second's tick. */
public final class MessageHandler extends Handler {
    public final IdleTimer timer;

    public MessageHandler(IdleTimer timer) {
        super(Looper.getMainLooper());
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            timer.tick();
        }
    }
}
