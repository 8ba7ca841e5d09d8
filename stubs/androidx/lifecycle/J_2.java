// Stand-in for an R8-renamed lifecycle observer (androidx.lifecycle.J_2; no artifact holds this name): an observer that needs nothing of the values.
package androidx.lifecycle;

public class J_2 implements Observer<Object> {
    @Override
    public void onChanged(Object value) {
    }
}
