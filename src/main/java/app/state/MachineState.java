package app.state;

import androidx.camera.camera2.internal.z0_2;

import app.player.BaseWrapper;

/**
 * A state or event of the willingness state machine; target is the machine. handle is called on
 * the machine's thread with each message while this is the current state.
 */
public abstract class MachineState extends BaseWrapper {
    public MachineState(z0_2 machine) {
        super(machine);
    }

    public final z0_2 machine() {
        return (z0_2) target;
    }

    public void handle(MessageLevel message) {
        if (message == MessageLevel.MESSAGE_ERROR) {
            machine().notifyListeners(new ErrorEvent(machine()));
        }
    }

    /** Starts the run: the machine enters IdleState and the question is spoken. */
    protected final void startRun() {
        machine().enter(new IdleState(machine()));
        machine().notifyListeners(new SpeechEvent(machine()));
    }
}
