// Stand-in for kotlinx.coroutines' BuildersKt (R8-renamed E_2): s is launch with its defaults (null context/start), a is CoroutineScope(context) as the app's ContextScope.
package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class E_2 {
    private E_2() {
    }

    public static app.coroutines.ContextScope a(CoroutineContext context) {
        return new app.coroutines.ContextScope(context.get(Job.Key) != null ? context : context.plus(JobKt.Job(null)));
    }

    @SuppressWarnings("unchecked")
    public static Job s(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaultsMask) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT, block);
    }
}
