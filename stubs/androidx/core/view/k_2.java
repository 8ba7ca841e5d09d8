// Stand-in for an R8-renamed androidx.core window-extension check (androidx.core.view.k_2; no artifact holds this name, and nothing here builds the kind that reaches it): b refuses the call.
package androidx.core.view;

public final class k_2 {
    public static Object b(Object host) {
        throw new UnsupportedOperationException("k_2.b");
    }
}
