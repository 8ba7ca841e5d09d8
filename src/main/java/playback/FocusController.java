package playback;

import android.media.AudioManager;

/**
 * A player's audio focus: the focus state it is in, the play commands it hands to the player
 * (-1 do not play, 0 wait for focus, 1 play), and the focus it gives back.
 */
public final class FocusController {
    /** What is played; its field a is the content type (1 = speech). */
    public static final class Attributes {
        public final int a;

        public Attributes(int contentType) {
            a = contentType;
        }
    }

    public interface CommandListener {
        void executePlayerCommand(int command);
    }

    private final AudioManager audioManager;
    private final CommandListener listener;
    private final AudioManager.OnAudioFocusChangeListener focusListener;
    public Attributes audioAttributes;
    public int focusState;

    public FocusController(AudioManager audioManager, CommandListener listener, Attributes audioAttributes) {
        this.audioManager = audioManager;
        this.listener = listener;
        this.audioAttributes = audioAttributes;
        focusListener = new com.rentedor.audio_session.AudioFocusChangeListener(this, 1);
    }

    public void setFocusState(int state) {
        focusState = state;
    }

    public void dispatchCommand(int command) {
        if (listener != null) listener.executePlayerCommand(command);
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(focusListener);
    }
}
