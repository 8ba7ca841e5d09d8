// Stand-in for compose foundation's lazy-grid prefetch strategy under its R8-renamed name (d_2; no artifact holds this name).
package androidx.compose.foundation.lazy.grid;

public interface d_2 {
}
