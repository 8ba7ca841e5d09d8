package app.state;

import androidx.camera.camera2.internal.z0_2;

/** No voice was heard: say so and wait again. */
public final class NoVoiceEvent extends MachineState {
    public NoVoiceEvent(z0_2 machine) {
        super(machine);
    }
}
