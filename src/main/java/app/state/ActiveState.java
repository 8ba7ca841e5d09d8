package app.state;

import androidx.camera.camera2.internal.z0_2;

/**
 * The running state: the question was spoken and the answer is awaited. A question timeout gives
 * NoVoiceEvent, or ReminderEvent on the first one; a lost face stops the run; STOP completes it.
 */
public class ActiveState extends MachineState {
    public ActiveState(z0_2 machine) {
        super(machine);
    }

    @Override
    public void handle(MessageLevel message) {
        z0_2 machine = machine();
        switch (message) {
            case MESSAGE_WAITING_FOR_AGREEMENT:
                if (getClass() != ActiveState.class) {
                    machine.enter(new ActiveState(machine));
                }
                machine.notifyListeners(new ReminderEvent(machine));
                return;
            case MESSAGE_QUESTION_TIMEOUT:
                machine.notifyListeners(new NoVoiceEvent(machine));
                return;
            case MESSAGE_LOST_FACE:
                machine.enter(new StoppedState(machine));
                return;
            case MESSAGE_STOP:
                machine.enter(new StoppedState(machine));
                machine.notifyListeners(new ReleaseEvent(machine));
                return;
            default:
                super.handle(message);
        }
    }
}
