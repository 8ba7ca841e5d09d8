// Stand-in for an R8-renamed lifecycle class (androidx.lifecycle.f0_2; no artifact holds this name) that a merged lambda hands to T_2.c.
package androidx.lifecycle;

public interface f0_2 {
}
