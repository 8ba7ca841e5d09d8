// Stand-in for lifecycle's LiveData under an R8-renamed name (androidx.lifecycle.G_2; no artifact holds this name).
package androidx.lifecycle;

public class G_2<T> extends LiveData<T> {
}
