// Stand-in for Dagger's InstanceFactory of the context under a renamed class (inject.ContextInstance; no artifact holds it).
package inject;

import android.content.Context;

import supply.ValueSource;

public class ContextInstance implements ValueSource {
    public final Context context;

    public ContextInstance(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return context;
    }
}
