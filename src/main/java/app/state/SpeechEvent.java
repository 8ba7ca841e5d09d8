package app.state;

import androidx.camera.camera2.internal.z0_2;

/** Speak the question. */
public final class SpeechEvent extends MachineState {
    public SpeechEvent(z0_2 machine) {
        super(machine);
    }
}
