// Stand-in for Kotlin's Function0 under its R8-renamed name (functions.ThrowingSupplier; no artifact holds it).
package functions;

import kotlin.jvm.functions.Function0;

public interface ThrowingSupplier extends Function0<Object> {
}
