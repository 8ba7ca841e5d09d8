package app.messages;

import androidx.camera.camera2.internal.z0_2;

import app.state.ErrorEvent;

/** Tells the state machine's controllers of a failure; the machine keeps it as its last error. */
public final class FailureTask implements Runnable {
    public final z0_2 machine;
    public final Exception error;

    public FailureTask(z0_2 machine, Exception error) {
        this.machine = machine;
        this.error = error;
    }

    @Override
    public void run() {
        machine.b = error;
        machine.notifyListeners(new ErrorEvent(machine));
    }
}
