// Stand-in for audioplayers' wrapped player under its R8-renamed name (n_2; plugin not served): n whether it is prepared, e the player it starts.
package xyz.luan.audioplayers.player;

public final class n_2 {
    public boolean n;
    public Player e;

    public interface Player {
        void start();
    }
}
