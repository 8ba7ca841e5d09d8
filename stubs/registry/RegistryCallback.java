// Stand-in for an R8-merged saved-state provider under a renamed package (registry; no artifact holds it): its kind and owner; the stand-in has no navigation state to save.
package registry;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

public final class RegistryCallback implements SavedStateRegistry.SavedStateProvider {
    public final Object owner;
    public final int kind;

    public RegistryCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
