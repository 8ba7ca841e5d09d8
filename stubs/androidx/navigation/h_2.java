// Stand-in for navigation's NavBackStackEntry under its R8-renamed name (androidx.navigation.h_2; navigation is not served): h its state (a gives its arguments; whether saved state is attached, its lifecycle, owner and default factory), b its destination.
package androidx.navigation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

public final class h_2 {
    public Args h;
    public u_2 b;

    public abstract static class Args {
        public boolean savedStateAttached;
        public Registry lifecycleRegistry = new Registry();
        public ViewModelStoreOwner owner;
        public Lazy<Object> defaultFactory;

        public abstract Object a();
    }

    public static final class Registry {
        public Lifecycle.State d = Lifecycle.State.INITIALIZED;
    }
}
