// Stand-in for an R8-renamed lifecycle observer (androidx.lifecycle.J_2; no artifact holds this name): keeps the last value it observed.
package androidx.lifecycle;

public class J_2 implements Observer<Object> {
    public Object value;

    @Override
    public void onChanged(Object value) {
        this.value = value;
    }
}
