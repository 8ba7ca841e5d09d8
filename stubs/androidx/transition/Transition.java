// Stand-in for androidx.transition's Transition under its R8-renamed members (androidx.transition is not served): u the detached child being
// seeked, z(source, action, reverse) tells the end to the listeners (none here).
package androidx.transition;

import app.tasks.TransitionEndAction;

public class Transition {
    public Transition u;

    public void z(Transition source, TransitionEndAction action, boolean reverse) {
    }
}
