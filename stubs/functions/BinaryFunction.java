// Stand-in for Kotlin's Function2 under its R8-renamed name (functions.BinaryFunction; no artifact holds it).
package functions;

import kotlin.jvm.functions.Function2;

public interface BinaryFunction extends Function2<Object, Object, Object> {
}
