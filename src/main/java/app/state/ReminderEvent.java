package app.state;

import androidx.camera.camera2.internal.z0_2;

/** Remind the user to answer. */
public final class ReminderEvent extends MachineState {
    public ReminderEvent(z0_2 machine) {
        super(machine);
    }
}
