// Stand-in for compose foundation LazySaveableStateHolder under its R8-renamed name (g_2): made from the item provider, the restored values and the keys; d() performs the save of all holders.
package androidx.compose.foundation.lazy.layout;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    public final Map b;

    public g_2(Object itemProvider, Map restored, Object keys) {
        this.b = restored;
    }

    public Map d() {
        return b == null ? new HashMap() : new HashMap(b);
    }
}
