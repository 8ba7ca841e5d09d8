// Stand-in for the audioplayers Flutter plugin's focus handler (xyz.luan.audioplayers.player.b_2; the plugin is not served).
package xyz.luan.audioplayers.player;

/** Keeps the last audio focus change it was handed. */
public class b_2 {
    public int lastFocusChange;

    public void e(int focusChange) {
        lastFocusChange = focusChange;
    }
}
