// Stand-in for navigation's NavOptions under its R8-renamed name (androidx.navigation.y_2; navigation is not served); callers only pass it on.
package androidx.navigation;

public final class y_2 {
}
