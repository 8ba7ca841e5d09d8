// Stand-in for compose foundation LazyGridState under its R8-renamed name (g_2): a is the scroll position, whose a/b are the first visible index and its scroll offset; also made from that index, offset and a prefetch strategy.
package androidx.compose.foundation.lazy.grid;

public final class g_2 {
    public interface IntState {
        int g();
    }

    public static final class ScrollPosition {
        public final IntState a;
        public final IntState b;

        public ScrollPosition(IntState a, IntState b) {
            this.a = a;
            this.b = b;
        }
    }

    public final ScrollPosition a;

    public g_2(ScrollPosition a) {
        this.a = a;
    }

    public g_2(int index, int offset, d_2 prefetch) {
        this(new ScrollPosition(() -> index, () -> offset));
    }
}
