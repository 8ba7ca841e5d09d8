package app.state;

import androidx.camera.camera2.internal.z0_2;

/** Before anything is prepared. Any message but an error moves to ListeningState. */
public final class InitialState extends MachineState {
    public InitialState(z0_2 machine) {
        super(machine);
    }

    @Override
    public void handle(MessageLevel message) {
        if (message == MessageLevel.MESSAGE_ERROR) {
            super.handle(message);
            return;
        }
        machine().enter(new ListeningState(machine()));
    }
}
