// Stand-in for a renamed library state dispatcher (listeners.StateDispatcher; no artifact holds it): dispatch records the state passed on.
package listeners;

public class StateDispatcher {
    public int state = -1;

    public void dispatch(int state) {
        this.state = state;
    }
}
