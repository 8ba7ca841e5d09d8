package app.state;

import androidx.camera.camera2.internal.z0_2;

/** An error was sent to the machine; b holds it. */
public final class ErrorEvent extends MachineState {
    public ErrorEvent(z0_2 machine) {
        super(machine);
    }
}
