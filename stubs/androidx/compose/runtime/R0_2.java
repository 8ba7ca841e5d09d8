// Stand-in for an R8-renamed compose runtime holder (R0_2; no artifact holds it): a is its token object.
package androidx.compose.runtime;

public final class R0_2 {
    public static final Object a = new Object();
}
