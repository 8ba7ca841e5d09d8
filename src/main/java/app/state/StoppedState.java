package app.state;

import androidx.camera.camera2.internal.z0_2;

/** Capture is stopped. WAITING_FOR_AGREEMENT starts the run again in IdleState. */
public final class StoppedState extends MachineState {
    public StoppedState(z0_2 machine) {
        super(machine);
    }

    @Override
    public void handle(MessageLevel message) {
        if (message == MessageLevel.MESSAGE_WAITING_FOR_AGREEMENT) {
            startRun();
            return;
        }
        super.handle(message);
    }
}
