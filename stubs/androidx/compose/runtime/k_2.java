// Stand-in for compose runtime's Composer interface under its R8-renamed name (k_2).
package androidx.compose.runtime;

public interface k_2 {
}
