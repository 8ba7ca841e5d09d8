package app.state;

import androidx.camera.camera2.internal.z0_2;

/** The answer matched: stop and hand in the result. */
public final class CompleteEvent extends MachineState {
    public CompleteEvent(z0_2 machine) {
        super(machine);
    }
}
