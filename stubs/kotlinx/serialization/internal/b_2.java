// Stand-in for an R8-renamed kotlinx.serialization internal base class (no artifact holds this name); AbstractSerializer only extends it.
package kotlinx.serialization.internal;

public abstract class b_2 {
}
