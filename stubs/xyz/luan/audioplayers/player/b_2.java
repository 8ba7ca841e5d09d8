// Stand-in for the audioplayers Flutter plugin's focus handler (xyz.luan.audioplayers.player.b_2; the plugin is not served).
package xyz.luan.audioplayers.player;

/** Takes the audio focus changes; there is no player here to pause or resume. */
public class b_2 {
    public void e(int focusChange) {
    }
}
