// Stand-in for compose foundation LazySaveableStateHolder under its R8-renamed name (g_2): d() performs the save of all holders.
package androidx.compose.foundation.lazy.layout;

import java.util.Map;

public interface g_2 {
    Map d();
}
