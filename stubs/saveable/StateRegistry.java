// Stand-in for compose runtime-saveable SaveableStateRegistry under its R8-renamed name (saveable.StateRegistry).
package saveable;

import java.util.Map;

public interface StateRegistry {
    Map save();
}
