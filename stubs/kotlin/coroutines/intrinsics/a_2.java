// Stand-in for the Kotlin standard library's CoroutineSingletons (R8-renamed kotlin.coroutines.intrinsics.a_2; no artifact holds this name): only named as a return type.
package kotlin.coroutines.intrinsics;

public enum a_2 {
}
