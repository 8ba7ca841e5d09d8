// Stand-in for lifecycle's ViewModelProvider.Factory under its R8-renamed name (a0_2; no artifact holds this name).
package androidx.lifecycle;

public interface a0_2 extends ViewModelProvider.Factory {
}
