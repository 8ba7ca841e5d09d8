// Stand-in for an R8-renamed broadcast receiver of a player component (receiver.StateReceiver; no artifact holds it): state tells whether it is active, owner.controller is moved on to a new state.
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class StateReceiver extends BroadcastReceiver {
    public interface Controller {
        void updateState(int state, boolean fromUser);
    }

    public static final class State {
        public boolean active;
    }

    public static final class Owner {
        public Controller controller;
    }

    public final State state = new State();
    public Owner owner;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
