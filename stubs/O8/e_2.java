// Stand-in for Kotlin's Function2 under its R8-renamed name (O8.e_2; no artifact holds it).
package O8;

import kotlin.jvm.functions.Function2;

public interface e_2 extends Function2<Object, Object, Object> {
}
