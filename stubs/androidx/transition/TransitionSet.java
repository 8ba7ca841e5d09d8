// Stand-in for androidx.transition's TransitionSet under its R8-renamed members (androidx.transition is not served): z the total duration,
// w the running animators, Q(i) the i-th child, G(playTime, lastPlayTime) seeks the set (nothing runs here).
package androidx.transition;

import java.util.ArrayList;

public class TransitionSet extends Transition {
    public final ArrayList<Transition> children = new ArrayList<>();
    public final ArrayList<Object> w = new ArrayList<>();
    public long z;

    public Transition Q(int index) {
        return index < 0 || index >= children.size() ? null : children.get(index);
    }

    public void G(long playTime, long lastPlayTime) {
    }
}
