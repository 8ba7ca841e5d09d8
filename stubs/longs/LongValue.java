// Stand-in for compose runtime's long state under a renamed package (longs.LongValue; no artifact holds it): the long it is made with.
package longs;

public final class LongValue {
    public long value;

    public LongValue(long value) {
        this.value = value;
    }
}
