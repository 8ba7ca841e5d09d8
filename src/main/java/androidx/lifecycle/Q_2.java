package androidx.lifecycle;

/** Shrunk record holder shared by unrelated callers; kind tells which record it stands for. */
public final class Q_2 {
    public final int kind;

    public Q_2(int kind) {
        this.kind = kind;
    }
}
