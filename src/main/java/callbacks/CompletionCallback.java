package callbacks;

import kotlin.jvm.functions.Function1;

/** A one-argument completion callback: Kotlin's (Any?) -> Any?, so Kotlin code can call it as a function. */
public interface CompletionCallback extends Function1<Object, Object> {
}
