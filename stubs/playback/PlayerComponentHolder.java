// Stand-in for a renamed media3 player component holder (playback.PlayerComponentHolder; no artifact holds it): the player's skip-silence flag a0 and its listener set n.
package playback;

import java.util.ArrayList;
import java.util.List;

public final class PlayerComponentHolder {
    public final Component playerComponent = new Component();

    public static final class Component {
        public final Player a = new Player();
    }

    public static final class Player {
        public boolean a0;
        public final Listeners n = new Listeners();
    }

    /** The listener set: e sends an event with its flag. */
    public static final class Listeners {
        public final List<Object> events = new ArrayList<>();

        public void e(int eventFlag, Object event) {
            events.add(event);
        }
    }
}
