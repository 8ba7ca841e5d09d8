package app.state;

import androidx.camera.camera2.internal.z0_2;

/** Release everything the session holds. */
public final class ReleaseEvent extends MachineState {
    public ReleaseEvent(z0_2 machine) {
        super(machine);
    }
}
