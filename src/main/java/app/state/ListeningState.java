package app.state;

import androidx.camera.camera2.internal.z0_2;

/**
 * Encoder, texts, TTS and microphone are prepared. WAITING_FOR_AGREEMENT (the TTS is ready to
 * speak) starts the run in IdleState and speaks the question.
 */
public final class ListeningState extends MachineState {
    public ListeningState(z0_2 machine) {
        super(machine);
    }

    @Override
    public void handle(MessageLevel message) {
        if (message == MessageLevel.MESSAGE_WAITING_FOR_AGREEMENT) {
            startRun();
            return;
        }
        super.handle(message);
    }
}
