package app.state;

import androidx.camera.camera2.internal.z0_2;

/** The answer did not match: say so and wait again. */
public final class WrongAnswerEvent extends MachineState {
    public WrongAnswerEvent(z0_2 machine) {
        super(machine);
    }
}
