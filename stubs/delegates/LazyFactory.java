// Stand-in for Kotlin's lazy() under a renamed package (delegates.LazyFactory; no artifact holds it): create makes a synchronized lazy value from the initializer.
package delegates;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyFactory {
    public static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
