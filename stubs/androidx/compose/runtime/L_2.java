// Stand-in for an R8-renamed compose runtime value (L_2; no artifact holds this name): b is the value it is ordered by.
package androidx.compose.runtime;

public class L_2 {
    public int b;
}
