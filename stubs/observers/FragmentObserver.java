// Stand-in for a fragment lifecycle observer under a renamed package (observers; no artifact holds it): the fragment it watches.
package observers;

public final class FragmentObserver {
    public final LifecycleFragment owner;

    public FragmentObserver(LifecycleFragment owner) {
        this.owner = owner;
    }
}
