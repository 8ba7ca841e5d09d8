// Stand-in for Kotlin's Function1 under its R8-renamed name (functions.CompletionCallback; no artifact holds it).
package functions;

import kotlin.jvm.functions.Function1;

public interface CompletionCallback extends Function1<Object, Object> {
}
