// Stand-in for compose runtime-saveable SaveableStateHolderImpl under its R8-renamed name (saveable.StateHolderStore): saved states and live registries by key.
package saveable;

import androidx.collection.L_2;

import java.util.Map;

public final class StateHolderStore {
    public final Map savedStates;
    public final L_2 registries = new L_2();

    public StateHolderStore(Map savedStates) {
        this.savedStates = savedStates;
    }
}
