// Stand-in for Kotlin's ResultKt under its R8-renamed name (result.ResultHelper; no artifact holds it): throwOnFailure of a coroutine's resume value.
package result;

public final class ResultHelper {
    private ResultHelper() {}

    /** Throws the exception a failed Result carries; any other value passes. */
    public static void throwOnFailure(Object value) {
        kotlin.ResultKt.throwOnFailure(value);
    }
}
