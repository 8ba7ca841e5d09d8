// Stand-in for an R8-renamed compose runtime holder (U_2; no artifact holds it): c is its marker object.
package androidx.compose.runtime;

public final class U_2 {
    public static final Object c = new Object();
}
