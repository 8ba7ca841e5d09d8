// Stand-in for the datatransport runtime's work initializer factory under a renamed class (work.WorkFactory; no artifact holds it).
package work;

public class WorkFactory {
    public final Object[] providers;

    public WorkFactory(Object a, Object b, Object c, Object d) {
        providers = new Object[] {a, b, c, d};
    }
}
