package androidx.lifecycle;

/** Shrunk record holder shared by unrelated callers (e.g. a SCTE-35 component splice record). */
public final class P_2 {
}
