// Stand-in for an R8-renamed lifecycle class (androidx.lifecycle.W_2; no artifact holds this name) that a default provider makes with no arguments.
package androidx.lifecycle;

public final class W_2 {
}
