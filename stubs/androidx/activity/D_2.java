// Stand-in for an R8-renamed activity class (androidx.activity.D_2; no artifact holds this name) that a merged lambda wraps.
package androidx.activity;

public class D_2 {
}
