package app.state;

import androidx.camera.camera2.internal.z0_2;

/** Capture runs and the question is being spoken; a substate of the running state. */
public final class IdleState extends ActiveState {
    public IdleState(z0_2 machine) {
        super(machine);
    }
}
