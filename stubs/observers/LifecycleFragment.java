// Stand-in for a lifecycle-owning fragment under a renamed package (observers; no artifact holds it): lifecycle takes observers through a.
package observers;

public abstract class LifecycleFragment {
    public Registry lifecycle;

    public interface Registry {
        void a(Object observer);
    }
}
