// Stand-in for compose runtime's observed scope map under its R8-renamed name (snapshots.w_2; no artifact holds this name): a the change callback, g its changed set (a metadata words, b elements, e() clears it).
package androidx.compose.runtime.snapshots;

import kotlin.jvm.functions.Function1;

public abstract class w_2 {
    public Function1<Object, Object> a;
    public Record g;

    public abstract static class Record {
        public long[] a = new long[0];
        public Object[] b = new Object[0];

        public abstract void e();
    }
}
