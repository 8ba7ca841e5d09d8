// Stand-in for kotlinx.coroutines' NULL symbol under its R8-renamed name (flow.internal.c.b; the served jar keeps it internal): the marker a state flow stores for null.
package kotlinx.coroutines.flow.internal;

public final class c {
    public static final Object b = new Object();

    private c() {
    }
}
