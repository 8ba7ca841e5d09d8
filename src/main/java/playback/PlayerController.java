package playback;

import android.os.Handler;

import androidx.media3.exoplayer.E_2;

/** Polls the player on playerHandler and refreshes the source when the player's item changes. */
public class PlayerController {
    public Handler playerHandler;
    public E_2 player;
    public Object lastSource;

    public void refreshSource() {
        lastSource = player.r();
    }
}
