// Stand-in for Kotlin's EmptyList under its R8-renamed name (F8.u_2; no artifact holds it): INSTANCE is the empty list.
package F8;

import java.util.List;

public final class u_2 {
    private u_2() {}

    public static final List<Object> INSTANCE = kotlin.collections.CollectionsKt.emptyList();
}
