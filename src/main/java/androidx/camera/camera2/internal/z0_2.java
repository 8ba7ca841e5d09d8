package androidx.camera.camera2.internal;

import android.os.Handler;

import app.player.BaseWrapper;
import app.state.MessageLevel;

import face.session.WillingController;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The willingness session's state machine (R8-merged name). a is the current state, b the last
 * error, c the "statemachine" thread, d its handler, e the listening controllers, f the lock.
 * Messages are handled on d by the current state; every state entered and every event is told to
 * each controller in e.
 */
public class z0_2 {
    public BaseWrapper a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    /** Runs the task on the state-machine thread. */
    public static void a(z0_2 machine, Runnable task) {
        Handler handler = (Handler) machine.d;
        if (handler != null) {
            handler.post(task);
        }
    }

    /**
     * The media period the player is in, from the analytics queue (merged here by R8): none while
     * the player's timeline is empty; else the queue's first period, or the playing one when the
     * queue is empty.
     */
    public static media.PeriodId f(Object player, java.util.List<?> queue, media.PeriodId playing, Object period) {
        if (((androidx.media3.exoplayer.E_2) player).z().isEmpty()) {
            return null;
        }
        return queue.isEmpty() ? playing : (media.PeriodId) queue.get(0);
    }

    /** The current state, read under the lock when locked is true. */
    public final BaseWrapper m(boolean locked) {
        if (!locked) {
            return a;
        }
        ReentrantLock lock = (ReentrantLock) f;
        lock.lock();
        try {
            return a;
        } finally {
            lock.unlock();
        }
    }

    /** Sends a message to the current state on the state-machine thread. */
    public final void t(MessageLevel message) {
        a(this, () -> {
            BaseWrapper state = a;
            if (state instanceof app.state.MachineState) {
                ((app.state.MachineState) state).handle(message);
            }
        });
    }

    /** Records the error and sends it to the current state as a message. */
    public final void u(MessageLevel message, Exception error) {
        b = error;
        t(message);
    }

    /** Enters the state: the controllers hear of it while a still holds the state left. */
    public final void enter(BaseWrapper state) {
        notifyListeners(state);
        ReentrantLock lock = (ReentrantLock) f;
        lock.lock();
        try {
            a = state;
        } finally {
            lock.unlock();
        }
    }

    /** Tells every controller of the state or event. */
    public final void notifyListeners(BaseWrapper stateOrEvent) {
        ArrayList copy;
        synchronized ((ArrayList) e) {
            copy = new ArrayList((ArrayList) e);
        }
        for (Object listener : copy) {
            ((WillingController) listener).handleEvent(stateOrEvent);
        }
    }

    /**
     * As CameraX's session repository (b its lock, e the sessions being set up): a session whose configuring
     * failed is dropped from e.
     */
    public final void h(J0_2 session) {
        synchronized (b) {
            ((java.util.Set) e).remove(session);
        }
    }
}
